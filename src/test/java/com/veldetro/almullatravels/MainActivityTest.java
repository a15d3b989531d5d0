/*
 * Checks that the app opens on the flight form, with its one-way section and the KWI and DXB codes
 * shown. It also checks that the three tab buttons swap the fragment in the container. The
 * flight-and-hotel form is read only after its progress dialog closes, because its fields are
 * filled by a load.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnFlightFormAndSwitchesBetweenTheThreeForms() {
		MainActivity activity = Forms.start();
		assertTrue(Forms.fragment(activity) instanceof FlightFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearoneway).getVisibility());
		assertEquals("KWI", text(activity, R.id.fromcode));
		assertEquals("DXB", text(activity, R.id.tocode));

		activity.findViewById(R.id.btn_hotel).performClick();
		assertTrue(Forms.fragment(activity) instanceof HotelFragment);
		assertEquals("1", text(activity, R.id.tv_room_count));

		activity.findViewById(R.id.btn_flighthotel).performClick();
		FlightHotelFragment fh = (FlightHotelFragment) Forms.fragment(activity);
		Forms.waitFor(() -> !fh.pg.isShowing());
		assertEquals("KWI", text(activity, R.id.tv_fromcode_fh));
		// Trims here because this class's text() returns the raw view text, unlike FormTest.text.
		assertEquals("Dubai", text(activity, R.id.tv_tocity_fh).trim());

		activity.findViewById(R.id.btn_flight).performClick();
		assertTrue(Forms.fragment(activity) instanceof FlightFragment);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
