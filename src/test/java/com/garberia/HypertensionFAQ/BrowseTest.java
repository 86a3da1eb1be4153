/*
 * Each test starts screens through the shared helpers, taps list rows and checks the titles read
 * from their cursor adapters. The expected strings come from the database the app ships with.
 * Swipes are synthesized touch sequences, and the text size they change carries over between
 * screens through shared preferences.
 */
package com.garberia.HypertensionFAQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The category tree, reading an entry, text size and the about page. */
public class BrowseTest extends AppTest {

	@Test
	public void categoryTreeLeadsThroughSubcategoriesOrStraightToEntries() throws Exception {
		ShowList categories = start(ShowList.class);
		// Category row 0 has subcategories, so this tap opens another TempList rather than
		// entries.
		TempList subcategories = click(categories, 0);
		assertEquals(Arrays.asList("认识高血压", "高血压的危害"), titles(subcategories));
		TempList entries = click(subcategories, 0);
		assertEquals(Arrays.asList("什么是高血压？", "正常血压是多少？"), titles(entries));
		ShowInfo entry = click(entries, 1);
		assertEquals("正常血压是多少？", entry.getTitle().toString());
		// The entry shows the stored content with its line break intact.
		assertEquals("成人正常血压为收缩压低于120mmHg且舒张压低于80mmHg。\n收缩压120～139mmHg和/或舒张压80～89mmHg属于正常高值，应注意改善生活方式，定期测量血压。",
				text(entry).getText().toString());

		// A category without subcategories lists its entries at once.
		entries = click(categories, 1);
		assertEquals(Arrays.asList("降压药需要长期服用吗？", "降压治疗的目标是多少？"), titles(entries));
		assertEquals("降压治疗的目标是多少？", click(entries, 1).getTitle().toString());

		// A subcategory with nothing below it opens as an entry.
		new DBHelper(RuntimeEnvironment.getApplication()).InsertOrUpdate("Android_HypertensionFAQ_Class2",
				null, "高血压的分级", "按血压水平分为1级、2级和3级。", "0103");
		// A fresh ShowList queries the database again, so the inserted row appears as position 2
		// of the subcategories.
		entry = click(click(start(ShowList.class), 0), 2);
		assertEquals("高血压的分级", entry.getTitle().toString());
	}

	@Test
	public void entryDropsCarriageReturnsAndShowsNoContentWithoutExtras() throws Exception {
		ShowInfo entry = start(new Intent(RuntimeEnvironment.getApplication(), ShowInfo.class)
				.putExtra("title", "标题").putExtra("content", "a\r\nb\r").putExtra("_id", "1"));
		assertEquals("标题", entry.getTitle().toString());
		// "a\r\nb\r" loses both carriage returns and reads "a\nb".
		assertEquals("a\nb", text(entry).getText().toString());

		// Started with no extras, the entry falls back to a placeholder title and text.
		ShowInfo empty = start(ShowInfo.class);
		assertEquals("没有内容", empty.getTitle().toString());
		assertEquals("没有内容！", text(empty).getText().toString());
	}

	@Test
	public void flingsResizeTextWithinBoundsAndTheSizeIsKept() throws Exception {
		ShowInfo entry = start(ShowInfo.class);
		// 20 is the size when no size has been stored yet.
		assertEquals(20f, text(entry).getTextSize(), 0f);
		// A fling with x rising from 50 to 300 grows the text one step, from 20 to 21.
		fling(text(entry), 50, 300);
		assertEquals(21f, text(entry).getTextSize(), 0f);
		fling(text(entry), 300, 50);
		fling(text(entry), 300, 50);
		// Two flings with x falling shrink it from 21 to 20 and then to 19.
		assertEquals(19f, text(entry).getTextSize(), 0f);
		// A newly started entry reads 19 back, so the size is stored, not just applied.
		assertEquals(19f, text(start(ShowInfo.class)).getTextSize(), 0f);

		SharedPreferences setting = entry.getSharedPreferences("TXTStatus", 0);
		setting.edit().putFloat("txtSize", 40).commit();
		entry = start(ShowInfo.class);
		fling(text(entry), 50, 300);
		// Starting from a stored 40, a growing fling leaves the size at 40.
		assertEquals(40f, text(entry).getTextSize(), 0f);
		setting.edit().putFloat("txtSize", 15).commit();
		entry = start(ShowInfo.class);
		fling(text(entry), 300, 50);
		assertEquals(15f, text(entry).getTextSize(), 0f);
		// A shrinking fling from 15 leaves 15 both on screen and in the preference.
		assertEquals(15f, setting.getFloat("txtSize", 0), 0f);
	}

	@Test
	public void aboutButtonOpensTheAboutPage() throws Exception {
		First first = start(First.class);
		first.findViewById(R.id.IbtnAbout).performClick();
		WebAbout about = next(first);
		assertEquals("file:///android_asset/info.htm",
				shadowOf((WebView) about.findViewById(R.id.wbabout)).getLastLoadedUrl());
		InputStream page = about.getAssets().open("info.htm");
		// The "\A" delimiter makes the scanner return the whole page as one token.
		assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("高血压"));
	}

	/**
	 * Sends down, one midway move and up across 40 ms at a fixed height. Only the start and end x
	 * decide the direction.
	 */
	static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
