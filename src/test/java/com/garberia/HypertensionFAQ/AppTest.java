package com.garberia.HypertensionFAQ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Every test runs the app under Robolectric. SetData.DB_PATH, where DBHelper copies the prebuilt
 * database, is on a device the app's own databases folder, the one SQLiteOpenHelper opens by name;
 * here it is linked to that folder, which is new for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void linkDatabaseFolder() throws Exception {
		File databases = RuntimeEnvironment.getApplication()
				.getDatabasePath(SetData.DATABASE_NAME).getParentFile();
		databases.mkdirs();
		Path link = Paths.get(SetData.DB_PATH);
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, databases.toPath());
	}

	/** Starts the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app's own class, as the app's own intents name it. */
	static <T extends Activity> T start(Class<T> type) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the activity that the given one asked for last. */
	static <T extends Activity> T next(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Taps a row of a list screen and starts what it opens. */
	static <T extends Activity> T click(ListActivity list, int position) throws Exception {
		shadowOf(list.getListView()).performItemClick(position);
		return next(list);
	}

	/** Builds the screen's options menu as the app inflates it and picks the item with that title. */
	static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				activity.onOptionsItemSelected(item);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** The text of an entry screen. */
	static TextView text(Activity entry) {
		return entry.findViewById(R.id.content);
	}

	/** The titles that a list screen shows, read off its adapter. */
	static List<String> titles(ListActivity list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getListAdapter().getItem(i);
			titles.add(row.getString(row.getColumnIndexOrThrow(SetData.TITLE)));
		}
		return titles;
	}
}
