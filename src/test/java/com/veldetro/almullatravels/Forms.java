package com.veldetro.almullatravels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** Starts the app as a user does and waits for its background loads. */
class Forms {
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlightFragment flight = (FlightFragment) fragment(activity);
		waitFor(() -> flight.linearonewayfragment.getVisibility() == View.VISIBLE);
		return activity;
	}

	static HotelFragment hotel() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_hotel).performClick();
		idle();
		HotelFragment hotel = (HotelFragment) fragment(activity);
		waitFor(() -> hotel.arrayCity != null && hotel.arrayCountry != null);
		return hotel;
	}

	static FlightHotelFragment flightHotel() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_flighthotel).performClick();
		idle();
		FlightHotelFragment fh = (FlightHotelFragment) fragment(activity);
		waitFor(() -> !fh.pg.isShowing());
		return fh;
	}

	static Fragment fragment(Activity activity) {
		idle();
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) {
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
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
