/*
 * Gives the form tests a shared base: tapping a view by id, reading trimmed view text and
 * visibility, and catching the SearchPage intent that a search tap starts. Static helpers read app
 * strings and the default_values preferences, and format days in the US-locale patterns that tests
 * compare with the form's day and date views.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the form tests share: taps on the started app's views and what they lead to. */
abstract class FormTest {
	/**
	 * Each subclass must set this before calling any instance helper, because every helper below
	 * dereferences it.
	 */
	MainActivity activity;

	void click(int id) {
		activity.findViewById(id).performClick();
		// Drains the main looper so that work posted by the click has run before the test reads
		// any view.
		Forms.idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Joins the trimmed texts with no separator, so that a form's day, date, month and year views
	 * compare equal to the EEEddMMMyyyy output of dayAndDate.
	 */
	String shownDate(int... parts) {
		String shown = "";
		for (int part : parts) {
			shown += text(part);
		}
		return shown;
	}

	/** Taps a search button and returns the address that SearchPage is opened with, or null. */
	String search(int button) {
		click(button);
		// This is null when the tap started nothing, as when a check fails and an alert is shown
		// instead.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		assertEquals(SearchPage.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("default_values", Context.MODE_PRIVATE);
	}

	static String date(Date day) {
		return new SimpleDateFormat("ddMMMyyyy", Locale.US).format(day);
	}

	static String dayAndDate(Date day) {
		return new SimpleDateFormat("EEEddMMMyyyy", Locale.US).format(day);
	}
}
