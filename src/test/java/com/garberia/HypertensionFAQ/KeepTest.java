/*
 * Favourites and the bookmark are reached the way a user would: by opening entries of the second
 * category, pressing their buttons and picking menu items. The helpers answer the latest dialog,
 * long-press rows by advancing the main looper's clock, and flatten the favourites table into one
 * "title=rid;" string ordered by _id for exact comparison. Each test starts with a fresh database
 * folder, so earlier tests leave no favourites or bookmark behind.
 */
package com.garberia.HypertensionFAQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.ads.AdView;

/** Favourites, the bookmark and the ad banner. */
public class KeepTest extends AppTest {

	/** Opens an entry of the second category, which has no subcategories. */
	static ShowInfo entry(int position) throws Exception {
		// The second category has no subcategories, so two taps reach an entry, and position picks
		// it.
		return click(click(start(ShowList.class), 1), position);
	}

	/** Checks the latest dialog's question and presses the given button. */
	static void answer(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling runs the work queued by the button, such as toasts and database writes, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a finger on a row of the list past the long-press time, then lifts it. */
	static void longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		// getChildAt counts from the first visible row, so this matches the list position only
		// while the list is scrolled to its top.
		float x = row.getLeft() + 5, y = row.getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing past the tap timeout plus the long-press timeout, with 10 ms to spare, lets
		// the long press fire while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 10));
		// The up event takes its time from the clock that the idle just advanced.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String favourites() {
		// A null selection reads every row, ordered by _id.
		Cursor rows = new DBHelper(RuntimeEnvironment.getApplication()).findBook("favoriten",
				new String[] { "_id", "title", "rid" }, null, "_id");
		StringBuilder all = new StringBuilder();
		while (rows.moveToNext()) {
			// For example, a single favourite for entry 0 gives "降压药需要长期服用吗？=4;".
			all.append(rows.getString(1)).append('=').append(rows.getInt(2)).append(';');
		}
		rows.close();
		return all.toString();
	}

	@Test
	public void favouriteIsAddedOnceAndAskedBeforeAddingAgain() throws Exception {
		ShowInfo entry = entry(0);
		entry.findViewById(R.id.btnFavorites).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("降压药需要长期服用吗？=4;", favourites());

		// Clearing toasts makes the next assertion see only the toast raised after the dialog.
		ShadowToast.reset();
		entry.findViewById(R.id.btnFavorites).performClick();
		answer("收藏夹中已经存在该内容，是否要重新收藏？", DialogInterface.BUTTON_POSITIVE);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		// After the positive answer, the table still holds one row for this entry, not two.
		assertEquals("降压药需要长期服用吗？=4;", favourites());
	}

	@Test
	public void favouritesListOpensAndDeletesEntries() throws Exception {
		entry(0).findViewById(R.id.btnFavorites).performClick();
		ShowInfo second = entry(1);
		second.findViewById(R.id.btnFavorites).performClick();
		// The menu on both the category list and an entry list starts Favoriten, checked by class
		// name without starting it.
		for (Activity screen : new Activity[] { start(ShowList.class), click(start(ShowList.class), 1) }) {
			menu(screen, "收藏夹");
			assertEquals(Favoriten.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		menu(second, "收藏夹");
		Favoriten list = next(second);
		// The entry favourited last appears first here, although favourites() lists it second.
		assertEquals(Arrays.asList("降压治疗的目标是多少？", "降压药需要长期服用吗？"), titles(list));

		ShowInfo opened = click(list, 1);
		assertEquals("降压药需要长期服用吗？", opened.getTitle().toString());
		assertTrue(text(opened).getText().toString().startsWith("大多数高血压患者"));

		// A long press starts no activity and asks to delete instead.
		longPress(list.getListView(), 1);
		assertNull(shadowOf(list).getNextStartedActivity());
		answer("是否要删除该记录！", DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Arrays.asList("降压治疗的目标是多少？"), titles(list));
		// Only the favourite with rid 5 is left in the table.
		assertEquals("降压治疗的目标是多少？=5;", favourites());
	}

	@Test
	public void bookmarkIsSetMovedAndOpened() throws Exception {
		ShowList categories = start(ShowList.class);
		menu(categories, "书签");
		// With no bookmark stored, the menu item only shows a toast.
		assertEquals("没有书签", ShadowToast.getTextOfLatestToast());

		entry(0).findViewById(R.id.btnBookmarks).performClick();
		assertEquals("添加书签成功！", ShadowToast.getTextOfLatestToast());
		menu(categories, "书签");
		assertEquals("降压药需要长期服用吗？", ((Activity) next(categories)).getTitle().toString());

		ShowInfo other = entry(1);
		// Bookmarking a second entry replaces the first, so the menu below opens this one.
		other.findViewById(R.id.btnBookmarks).performClick();
		menu(other, "书签");
		ShowInfo opened = next(other);
		assertEquals("降压治疗的目标是多少？", opened.getTitle().toString());
		assertTrue(text(opened).getText().toString().startsWith("一般高血压患者"));
	}

	@Test
	public void adBannerSitsInTheAdLayout() throws Exception {
		RelativeLayout adLayout = start(ShowList.class).findViewById(R.id.adLayout);
		// The ad layout holds exactly one child, the banner view.
		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
	}
}
