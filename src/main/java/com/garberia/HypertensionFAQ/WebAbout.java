/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled.
 */
package com.garberia.HypertensionFAQ;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

public class WebAbout extends Activity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webabout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		AdControl.addAD(this);
		webView=findViewById(R.id.wbabout);
		webView.getSettings().setJavaScriptEnabled(true);
		localHtml();
	}

	private void localHtml(){
		String url="file:///android_asset/info.htm";
		try {
			webView.loadUrl(url);
		} catch(Exception es){
			es.printStackTrace();
		}		
	}	
}
