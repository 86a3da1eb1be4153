/*
 * Shows the cover layout and sends both of its buttons to one click handler, which starts the
 * category list for Enter and the about page otherwise.
 */
package com.garberia.HypertensionFAQ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The cover screen: Enter opens the category list, About opens the about page.
 */
public class First extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		findViewById(R.id.IbtnEnter).setOnClickListener(this);
		findViewById(R.id.IbtnAbout).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Any view id other than Enter's opens the about page.
		Class<?> next = v.getId() == R.id.IbtnEnter ? ShowList.class : WebAbout.class;
		startActivity(new Intent(this, next));
	}
}
