package com.garberia.HypertensionFAQ;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the launcher that the manifest declares, prints its buttons' words, presses
 * Enter and prints the categories that the list then shows.
 */
public class StartTest extends AppTest {

	@Test
	public void launcherOpensTheCategoryList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity first = start(launch);
		Button enter = first.findViewById(R.id.IbtnEnter);
		Button about = first.findViewById(R.id.IbtnAbout);
		System.out.println("第一屏: " + enter.getText() + " | " + about.getText());
		assertEquals("进入", enter.getText().toString());
		assertEquals("关于", about.getText().toString());

		enter.performClick();
		ShowList list = next(first);
		List<String> titles = titles(list);
		System.out.println("分类: " + titles);
		assertEquals("[高血压基础知识, 高血压的治疗, 日常生活与预防]", titles.toString());
	}
}
