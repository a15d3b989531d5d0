/*
 * Runs the three forms under the Arabic locale qualifier. It checks that city names appear in
 * Arabic, that each site's search address carries the ar path segment, and that the flight + hotel
 * room check names the room in Arabic. After each switch, open waits until the new form has
 * finished loading before the test touches it.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class ArabicTest extends FormTest {
	/**
	 * Only meant for the hotel and flight + hotel buttons: any form that is not a HotelFragment is
	 * cast to FlightHotelFragment. The hotel form counts as ready once arrayCountry is filled, the
	 * other once its progress dialog pg has closed.
	 */
	void open(int button) {
		click(button);
		Forms.waitFor(() -> {
			Object form = Forms.fragment(activity);
			return form instanceof HotelFragment ? ((HotelFragment) form).arrayCountry != null
					: !((FlightHotelFragment) form).pg.isShowing();
		});
	}

	@Test
	public void theThreeFormsUseTheArabicAirportsAndSites() {
		activity = Forms.start();
		assertEquals("الكويت دبي", text(R.id.fromcity) + " " + text(R.id.tocity));
		assertTrue(search(R.id.bbutton61).startsWith(
				"http://www.flightbooking.example/ar/Home/Flight/OneWay/KWI-DXB-" + date(new Date()) + "_/"));

		open(R.id.btn_hotel);
		click(R.id.ll_city_name);
		Forms.choose("Dubai");
		click(R.id.ll_nationality);
		Forms.choose("Kuwait");
		assertTrue(search(R.id.btn_search).startsWith("http://www.booking-site.example/ar/Home/Hotel/Dubai,"));

		open(R.id.btn_flighthotel);
		assertEquals("الكويت دبي", text(R.id.tv_fromcity_fh) + " " + text(R.id.tv_tocity_fh));
		click(R.id.ll_nationality);
		Forms.choose("Kuwait");
		assertTrue(search(R.id.btn_search).startsWith("http://www.travel-agency.example/ar/Home/FlightHotel/RoundTrip/KWI-DXB-"));
	}

	@Test
	public void theRoomMessageNamesTheRoomInArabic() {
		activity = Forms.start();
		open(R.id.btn_flighthotel);
		click(R.id.ll_nationality);
		Forms.choose("Kuwait");
		click(R.id.tv_room_count_plus);
		// Room 2 ends with one adult and two children at the spinners' default first age, a mix
		// the search refuses.
		click(R.id.tv_adult_minus_room2);
		click(R.id.tv_child_plus_room2);
		click(R.id.tv_child_plus_room2);
		assertNull(search(R.id.btn_search));
		// The room number may come out in Latin or Arabic-Indic digits, so the pattern accepts
		// either form of 2.
		assertTrue(alert().matches("يحتاج طفلان دون سن الثانية إلى شخصين بالغين على الأقل في الغرفة [2٢]"));
	}
}
