/*
 * Drives FlightHotelFragment, which pairs a round-trip flight with hotel rooms. It checks the
 * defaults, the airport and nationality pickers, the way flight dates set the hotel stay, the
 * rooms block and the order of the search checks. Each test starts through Forms.flightHotel and
 * takes the host activity from the form. route builds the default address up to the nationality,
 * and the tests append the rooms, class, flag and optional hotel dates.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightHotelFragmentTest extends FormTest {
	static final String SITE = "http://www.travel-agency.example/en/Home/FlightHotel/RoundTrip/";
	FlightHotelFragment form;

	void start() {
		form = Forms.flightHotel();
		activity = (MainActivity) form.getActivity();
	}

	/**
	 * Default round trip: KWI to DXB departing today and returning on day(2).
	 */
	String route() {
		return SITE + "KWI-DXB-" + date(new Date()) + "_DXB-KWI-" + date(Forms.day(2)) + "_/";
	}

	void nationality(String query) {
		click(R.id.ll_nationality);
		Forms.choose(query);
	}

	String checkIn() {
		return shownDate(R.id.tv_check_in_day, R.id.tv_check_in_date, R.id.tv_check_in_month, R.id.tv_check_in_year);
	}

	String checkOut() {
		return shownDate(R.id.tv_check_out_day, R.id.tv_check_out_date, R.id.tv_check_out_month, R.id.tv_check_out_year);
	}

	@Test
	public void opensAfterLoadingOnTheDefaultRouteAndDates() {
		start();
		assertTrue(ShadowDialog.getShownDialogs().contains(form.pg));
		assertEquals("Loading", shadowOf(form.pg).getMessage().toString());
		assertEquals("KWI Kuwait DXB Dubai", text(R.id.tv_fromcode_fh) + " " + text(R.id.tv_fromcity_fh) + " "
				+ text(R.id.tv_tocode_fh) + " " + text(R.id.tv_tocity_fh));
		assertEquals(dayAndDate(new Date()), shownDate(R.id.tv_depart_day_fh, R.id.tv_depart_date_fh, R.id.tv_depart_month_fh, R.id.tv_depart_year_fh));
		assertEquals(dayAndDate(Forms.day(2)), shownDate(R.id.tv_return_day_fh, R.id.tv_return_date_fh, R.id.tv_return_month_fh, R.id.tv_return_year_fh));
		// The hotel dates stay hidden until the hotel option is turned on. The Economy entry maps
		// to the class code Y.
		assertEquals(View.GONE, visibility(R.id.ll_checkin_checkout));
		assertEquals("1 2 0", text(R.id.tv_room_count) + " " + text(R.id.tv_adult_count_room1) + " " + text(R.id.tv_child_count_room1));
		assertEquals("Economy", ((Spinner) activity.findViewById(R.id.sp_class_fh)).getSelectedItem());
		assertEquals("Y", form.strClass);
	}

	@Test
	public void airportPicksAndTheSwapAreShownAndSaved() {
		// A saved origin code is read while the form builds, so SSH shows in place of KWI.
		prefs().edit().putString("strFromCode", "SSH").commit();
		start();
		assertEquals("SSH Sharm El-Sheikh", text(R.id.tv_fromcode_fh) + " " + text(R.id.tv_fromcity_fh));
		click(R.id.ll_depart_fh);
		View noMatch = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
		Forms.type("zzz");
		assertEquals(View.VISIBLE, noMatch.getVisibility());
		Forms.type("saudi");
		assertEquals(View.GONE, noMatch.getVisibility());
		Forms.choose("Riyadh");
		click(R.id.ll_return_fh);
		Forms.type("zzz");
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match).getVisibility());
		Forms.choose("Sharm");
		assertEquals("RUH Riyadh SSH Sharm El-Sheikh", text(R.id.tv_fromcode_fh) + " " + text(R.id.tv_fromcity_fh) + " "
				+ text(R.id.tv_tocode_fh) + " " + text(R.id.tv_tocity_fh));
		// Airport picks are stored under strFromCode and strToCode, and the swap rewrites both
		// keys.
		assertEquals("RUH SSH", prefs().getString("strFromCode", null) + " " + prefs().getString("strToCode", null));
		click(R.id.iv_depart_return);
		assertEquals("SSH Sharm El-Sheikh RUH Riyadh", text(R.id.tv_fromcode_fh) + " " + text(R.id.tv_fromcity_fh) + " "
				+ text(R.id.tv_tocode_fh) + " " + text(R.id.tv_tocity_fh));
		assertEquals("SSH RUH", prefs().getString("strFromCode", null) + " " + prefs().getString("strToCode", null));
	}

	@Test
	public void departureAndReturnSetTheHotelDates() {
		start();
		// A departure pick sets check-in to the same day, and both check-out and the return to the
		// day after.
		click(R.id.ll_departdate_fh);
		Forms.tapDate(Forms.day(3));
		assertEquals(dayAndDate(Forms.day(3)), checkIn());
		assertEquals(dayAndDate(Forms.day(4)), checkOut());
		assertEquals(dayAndDate(Forms.day(4)), shownDate(R.id.tv_return_day_fh, R.id.tv_return_date_fh, R.id.tv_return_month_fh, R.id.tv_return_year_fh));
		click(R.id.ll_returndate_fh);
		// The return picker rejects even the departure day itself, day(3).
		assertThrows(IllegalArgumentException.class, () -> Forms.picker().selectDate(Forms.day(3)));
		Forms.tapDate(Forms.day(8));
		assertEquals(dayAndDate(Forms.day(8)), shownDate(R.id.tv_return_day_fh, R.id.tv_return_date_fh, R.id.tv_return_month_fh, R.id.tv_return_year_fh));
		click(R.id.ll_hotel_option);
		click(R.id.ll_check_in);
		// Check-in must come before the return day, and check-out cannot pass it. A check-in of
		// day(5) pushes check-out to day(6).
		assertThrows(IllegalArgumentException.class, () -> Forms.picker().selectDate(Forms.day(8)));
		Forms.tapDate(Forms.day(5));
		assertEquals(dayAndDate(Forms.day(6)), checkOut());
		click(R.id.ll_check_out);
		assertThrows(IllegalArgumentException.class, () -> Forms.picker().selectDate(Forms.day(9)));
		Forms.tapDate(Forms.day(8));
		nationality("Kuwait");
		// With the hotel dates showing, the flag reads False and check-in and check-out follow it.
		// Without them the flag reads True and the address ends there.
		assertEquals(SITE + "KWI-DXB-" + date(Forms.day(3)) + "_DXB-KWI-" + date(Forms.day(8)) + "_/KW/2-0,/Y/False/"
				+ date(Forms.day(5)) + "/" + date(Forms.day(8)), search(R.id.btn_search));
	}

	@Test
	public void returnPickAfterAClosedReturnPickerStillResetsCheckOut() {
		start();
		click(R.id.ll_departdate_fh);
		Forms.tapDate(Forms.day(3));
		click(R.id.ll_returndate_fh);
		Forms.tapDate(Forms.day(10));
		click(R.id.ll_hotel_option);
		click(R.id.ll_check_in);
		Forms.tapDate(Forms.day(5));
		assertEquals(dayAndDate(Forms.day(6)), checkOut());
		click(R.id.ll_returndate_fh);
		ShadowDialog.getLatestDialog().cancel();
		Forms.idle();
		click(R.id.ll_returndate_fh);
		Forms.tapDate(Forms.day(4));
		assertEquals(dayAndDate(Forms.day(3)), checkIn());
		assertEquals(dayAndDate(Forms.day(4)), checkOut());
		click(R.id.ll_check_out);
		// The check-out picker opens with the reset check-out already selected.
		assertEquals(Forms.day(4), Forms.picker().getSelectedDate());
		Forms.tapDate(Forms.day(4));
		nationality("Kuwait");
		assertEquals(SITE + "KWI-DXB-" + date(Forms.day(3)) + "_DXB-KWI-" + date(Forms.day(4)) + "_/KW/2-0,/Y/False/"
				+ date(Forms.day(3)) + "/" + date(Forms.day(4)), search(R.id.btn_search));
	}

	@Test
	public void hotelOptionRowAndBoxShowAndHideTheHotelDates() {
		start();
		// Clicking the row toggles both the box and the dates, and clicking the box itself does
		// the same.
		CheckBox box = (CheckBox) activity.findViewById(R.id.cb_trip_option);
		click(R.id.ll_hotel_option);
		assertEquals(View.VISIBLE, visibility(R.id.ll_checkin_checkout));
		assertTrue(box.isChecked());
		click(R.id.cb_trip_option);
		assertEquals(View.GONE, visibility(R.id.ll_checkin_checkout));
		assertFalse(box.isChecked());
		click(R.id.cb_trip_option);
		assertEquals(View.VISIBLE, visibility(R.id.ll_checkin_checkout));
		assertTrue(box.isChecked());
		// With the hotel dates shown again, they start at today and the next day. The check-in
		// picker rejects day(3) because it is past the day(2) return.
		assertEquals(dayAndDate(new Date()), checkIn());
		assertEquals(dayAndDate(Forms.day(1)), checkOut());
		click(R.id.ll_check_in);
		assertThrows(IllegalArgumentException.class, () -> Forms.picker().selectDate(Forms.day(3)));
		Forms.tapDate(Forms.day(1));
		assertEquals(dayAndDate(Forms.day(2)), checkOut());
		click(R.id.ll_hotel_option);
		assertEquals(View.GONE, visibility(R.id.ll_checkin_checkout));
		assertFalse(box.isChecked());
	}

	@Test
	public void nationalityClassAndRoomsGoIntoTheSearch() {
		start();
		click(R.id.ll_nationality);
		Forms.type("zzz");
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match).getVisibility());
		Forms.choose("Oman");
		assertEquals("Oman", text(R.id.tv_nationality));
		assertEquals(View.VISIBLE, visibility(R.id.imgbtn_close_nationality));
		// Spinner positions 0 to 3 map to the class codes Y, W, C and F. idle lets the selection
		// listener run before the address is read.
		String[] classes = { "Y", "W", "C", "F" };
		for (int i = 0; i < 4; i++) {
			((Spinner) activity.findViewById(R.id.sp_class_fh)).setSelection(i);
			Forms.idle();
			assertEquals(route() + "OM/2-0,/" + classes[i] + "/True", search(R.id.btn_search));
		}
		// Six plus clicks stop at five rooms, and three minus clicks leave two.
		for (int i = 0; i < 6; i++) {
			click(R.id.tv_room_count_plus);
		}
		assertEquals("5", text(R.id.tv_room_count));
		click(R.id.tv_room_count_minus);
		click(R.id.tv_room_count_minus);
		click(R.id.tv_room_count_minus);
		// Over five rounds, room 2's adults stop at 4 and its children at 2, while room 1's adults
		// stop at 1.
		for (int i = 0; i < 5; i++) {
			click(R.id.tv_adult_plus_room2);
			click(R.id.tv_child_plus_room2);
			click(R.id.tv_adult_minus_room1);
		}
		assertEquals("1 4 2", text(R.id.tv_adult_count_room1) + " " + text(R.id.tv_adult_count_room2) + " " + text(R.id.tv_child_count_room2));
		// The second age spinner appears once a room has two children.
		assertEquals(View.VISIBLE, visibility(R.id.ll_child2_age_room2));
		((Spinner) activity.findViewById(R.id.sp_child1_age_room2)).setSelection(6);
		((Spinner) activity.findViewById(R.id.sp_child2_age_room2)).setSelection(1);
		Forms.idle();
		// The rooms block is adults-children per room, followed by each child's age and ended by a
		// comma. Here room 1 is 1-0, and room 2 is 4-2 with ages 7 and 2 from spinner positions 6
		// and 1, since position p gives age p + 1.
		assertEquals(route() + "OM/1-0,4-2-7-2,/F/True", search(R.id.btn_search));
	}

	@Test
	public void searchOpensSearchPageWithTheRoundTrip() {
		start();
		nationality("United Kingdom");
		assertEquals(route() + "GB/2-0,/Y/True", search(R.id.btn_search));
	}

	@Test
	public void searchChecksConnectionAirportsNationalityRoomsAndLimitInOrder() {
		// The search checks run in a fixed order: connection, same airports, nationality, room
		// mix, then the passenger limit. Each step lets one earlier check pass to reach the next;
		// offline, the connection alert wins even though both ends are Kuwait.
		start();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.ll_return_fh);
		Forms.choose("Kuwait");
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.error_no_internet_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.error_msg_same_dep_arr), alert());
		click(R.id.ll_return_fh);
		Forms.choose("Dubai");
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.err_msg_select_nation), alert());
		nationality("Qatar");
		// Closing the nationality clears it, so the nationality refusal comes back.
		click(R.id.imgbtn_close_nationality);
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.err_msg_select_nation), alert());
		nationality("Qatar");

		click(R.id.tv_room_count_plus);
		click(R.id.tv_adult_minus_room2);
		click(R.id.tv_child_plus_room2);
		click(R.id.tv_child_plus_room2);
		assertNull(search(R.id.btn_search));
		// The room message is the string with the room's number appended.
		assertEquals(string(R.string.err_child_grt_adult) + " 2", alert());
		((Spinner) activity.findViewById(R.id.sp_child2_age_room2)).setSelection(1);
		Forms.idle();
		assertEquals(route() + "QA/2-0,1-2-1-2,/Y/True", search(R.id.btn_search));

		// Room 3 reaches 4 adults, making 2 + 3 + 4 = 9 people in all. One child added to room 1
		// makes 10, which the limit refuses.
		click(R.id.tv_room_count_plus);
		click(R.id.tv_adult_plus_room3);
		click(R.id.tv_adult_plus_room3);
		assertEquals(route() + "QA/2-0,1-2-1-2,4-0,/Y/True", search(R.id.btn_search));
		click(R.id.tv_child_plus_room1);
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.error_search_lmt), alert());
	}
}
