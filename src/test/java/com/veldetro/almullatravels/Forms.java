/*
 * Drives the app under Robolectric the way a user would: it starts MainActivity, switches to the
 * hotel or flight-and-hotel form, and waits until that form's background loads have reached its
 * fields. Dialog helpers find the search field or date picker inside the latest dialog's view tree
 * by type, then type or tap there. Steps that can post work end with idle(), which drains the main
 * looper. waitFor repeats idle with short sleeps for loads that finish on other threads, and it
 * fails after twenty seconds.
 */
package com.veldetro.almullatravels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user does and waits for its background loads. */
class Forms {
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlightFragment flight = (FlightFragment) fragment(activity);
		// The flight form is shown first, and its one-way section becoming visible is taken as the
		// sign that its start-up work has finished.
		waitFor(() -> flight.linearonewayfragment.getVisibility() == View.VISIBLE);
		return activity;
	}

	static HotelFragment hotel() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_hotel).performClick();
		idle();
		HotelFragment hotel = (HotelFragment) fragment(activity);
		// Both lists are filled by background loads, so the form counts as ready only once both
		// fields are non-null.
		waitFor(() -> hotel.arrayCity != null && hotel.arrayCountry != null);
		return hotel;
	}

	static FlightHotelFragment flightHotel() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_flighthotel).performClick();
		idle();
		FlightHotelFragment fh = (FlightHotelFragment) fragment(activity);
		// The form shows a progress dialog while it loads, so it counts as ready once that dialog
		// is no longer showing.
		waitFor(() -> !fh.pg.isShowing());
		return fh;
	}

	/** Types the query into the open search dialog and returns its text field. */
	static AutoCompleteTextView type(String query) {
		// Takes the first AutoCompleteTextView found depth-first in the latest dialog, so it must
		// be called while a search dialog is open.
		AutoCompleteTextView field = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AutoCompleteTextView.class);
		field.setText(query);
		idle();
		return field;
	}

	/** Types the query into the open search dialog and taps the first entry that it lists. */
	static void choose(String query) {
		AutoCompleteTextView field = type(query);
		field.showDropDown();
		idle();
		// The suggestion list lives in the field's private popup and is reached by reflection.
		// Only the first row is tapped, so the query has to put the wanted entry first.
		ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
	}

	/** Taps the given day in the open date picker. */
	static void tapDate(Date day) {
		CalendarPickerView picker = picker();
		// selectDate throws IllegalArgumentException for a day the picker does not offer. After
		// it, the loop taps the cell for that day, as a user would.
		picker.selectDate(day);
		idle();
		for (CalendarCellView cell : all(picker, CalendarCellView.class)) {
			// Each cell's tag is asked for its date by reflection. equals matches only the exact
			// instant, so the day passed in must be a midnight from day().
			if (day.equals(ReflectionHelpers.callInstanceMethod(cell.getTag(), "getDate"))) {
				cell.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no cell for " + day);
	}

	/** The date picker of the latest dialog. */
	static CalendarPickerView picker() {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CalendarPickerView.class);
	}

	/** Midnight, the given number of days from today. */
	static Date day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, fromToday);
		return c.getTime();
	}

	/**
	 * Returns the first match of a depth-first, parent-before-children walk, and throws
	 * IndexOutOfBoundsException when nothing matches.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		return all(root, type).get(0);
	}

	/**
	 * Adds the root itself if it matches, then recurses into each child in order.
	 */
	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(all(group.getChildAt(i), type));
			}
		}
		return found;
	}

	static Fragment fragment(Activity activity) {
		// Drains pending fragment transactions first, so that the container holds the fragment
		// just chosen.
		idle();
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) {
		// Polls until the condition holds or twenty seconds have passed.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The sleep gives threads outside the main looper time to finish their loads
				// before the next check.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
