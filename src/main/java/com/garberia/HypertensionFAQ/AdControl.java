/*
 * Attaches a banner ad view to the activity's adLayout container, requests a live ad rather than a
 * test ad, and logs each ad lifecycle callback under the tag "test". If the activity's current
 * layout has no adLayout view, nothing happens.
 */
package com.garberia.HypertensionFAQ;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/***********************************
 * 功能：AdControl 广告控制类 结构：控件:AdView 内容：简单地实现显示与广告平台交互
 ************************************/
public class AdControl {

	public static void addAD(Activity context) {
		RelativeLayout adViewLayout = context.findViewById(R.id.adLayout);
		if (adViewLayout != null) {
			AdView ad = new AdView(context,
					AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adViewLayout.addView(ad);
			AdRequest adRequest = new AdRequest();
			adRequest.setTesting(false);
			ad.loadAd(adRequest);
			// The listener is set after loadAd has been called. Its callbacks only write log lines
			// and never change the view.
			ad.setAdListener(new AdListener() {
				public void onDismissScreen(Ad ad) {
					Log.e("test", "onDismissScreen 所谓当广告被点击，即将返回到应用程序。");
				}

				public void onFailedToReceiveAd(Ad ad,
						AdRequest.ErrorCode errorCode) {
					Log.e("test", "onFailedToReceiveAd 广告时调用，并没有收到。");
				}

				public void onLeaveApplication(Ad ad) {
					Log.e("test",
							"onLeaveApplication 所谓当广告被点击，并即将开始一个新的活动，将离开应用程序");
				}

				public void onPresentScreen(Ad ad) {
					Log.e("test",
							"onPresentScreen 一个活动时调用中创建的应用程序前");
				}

				public void onReceiveAd(Ad ad) {
					Log.e("test", "onReceiveAd 广告时调用接收。");
				}
			});
		}
	}
}
