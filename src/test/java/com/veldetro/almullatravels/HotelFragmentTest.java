/*
 * Checks the hotel form end to end through its views: the start-up defaults, the city and
 * nationality search dialogs, the check-in and check-out pickers, and the room and guest counters
 * with child ages. It also checks the address that the search button hands to SearchPage. Most
 * tests start a fresh app through Forms.hotel, which waits for the city and country lists. One
 * test instead holds the background loads so that it can type before the lists arrive. Expected
 * addresses are built from SITE, then the city and country with %20 for spaces, the check-in and
 * check-out dates in ddMMMyyyy form, and the nationality code. One adults-children group per room
 * follows, with two age slots when there are children, and each group ends in a comma.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import com.squareup.timessquare.CalendarPickerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HotelFragmentTest extends FormTest {
	/**
	 * Every expected search address begins with this prefix.
	 */
	static final String SITE = "http://www.booking-site.example/en/Home/Hotel/";
	HotelFragment form;

	void start() {
		// form must be set first, because activity is taken from the form's host.
		form = Forms.hotel();
		activity = (MainActivity) form.getActivity();
	}

	void pickCityAndNationality() {
		// choose taps the first suggestion, so these queries select Dubai and the nationality
		// whose code AE appears in stay().
		click(R.id.ll_city_name);
		Forms.choose("Dubai");
		click(R.id.ll_nationality);
		Forms.choose("United Arab");
	}

	String stay() {
		// Builds the default stay segment: today's date, tomorrow's date and the AE code, each
		// followed by a slash.
		return date(new Date()) + "/" + date(Forms.day(1)) + "/AE/";
	}

	void age(int spinner, int age) {
		((Spinner) activity.findViewById(spinner)).setSelection(age - 1);
		Forms.idle();
	}

	@Test
	public void opensOnTodayToTomorrowWithOneRoomOfTwoAdults() {
		start();
		assertEquals(dayAndDate(new Date()), shownDate(R.id.tv_check_in_day, R.id.tv_check_in_date, R.id.tv_check_in_month, R.id.tv_check_in_year));
		assertEquals(dayAndDate(Forms.day(1)), shownDate(R.id.tv_check_out_day, R.id.tv_check_out_date, R.id.tv_check_out_month, R.id.tv_check_out_year));
		// Joins the room count and room 1's adult and child counts with spaces.
		assertEquals("1 2 0", text(R.id.tv_room_count) + " " + text(R.id.tv_adult_count_room1) + " " + text(R.id.tv_child_count_room1));
		assertEquals(View.GONE, visibility(R.id.ll_room2));
		// Checks the sizes of the loaded city and country lists.
		assertEquals(13, form.arrayCity.size());
		assertEquals(12, form.arrayCountry.size());
	}

	@Test
	public void cityDialogListsMatchesAndThePickCanBeCleared() {
		start();
		click(R.id.ll_city_name);
		// The no-match label is looked up before typing, so that the same view can be checked
		// after each query.
		View noMatch = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
		Forms.type("zzz");
		assertEquals(View.VISIBLE, noMatch.getVisibility());
		AutoCompleteTextView field = Forms.type("saudi");
		assertEquals(View.GONE, noMatch.getVisibility());
		// A country-name query also lists that country's cities, each shown with its country.
		assertEquals(Arrays.asList("Riyadh, Saudi Arabia", "Jeddah, Saudi Arabia"),
				Arrays.asList(field.getAdapter().getItem(0), field.getAdapter().getItem(1)));
		assertEquals(2, field.getAdapter().getCount());
		Forms.choose("Abu");
		assertEquals("Abu Dhabi", text(R.id.tv_city));
		assertEquals(View.VISIBLE, visibility(R.id.imgbtn_close_city));
		click(R.id.imgbtn_close_city);
		assertEquals("", text(R.id.tv_city));
		assertEquals(View.GONE, visibility(R.id.imgbtn_close_city));
		// Clearing resets the stored city as well as the label.
		assertEquals("", form.strCity);
	}

	@Test
	public void nationalityDialogShowsTheNameAndKeepsTheCode() {
		start();
		click(R.id.ll_nationality);
		View noMatch = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
		Forms.type("zzz");
		assertEquals(View.VISIBLE, noMatch.getVisibility());
		Forms.choose("Bahr");
		assertEquals(View.GONE, noMatch.getVisibility());
		assertEquals("Bahrain", text(R.id.tv_nationality));
		// The label shows the country name, while strNationality keeps the two-letter code.
		assertEquals("BH", form.strNationality);
		assertEquals(View.VISIBLE, visibility(R.id.imgbtn_close_nationality));
		click(R.id.imgbtn_close_nationality);
		assertEquals("", text(R.id.tv_nationality));
		assertEquals("", form.strNationality);
	}

	@Test
	public void dialogsTypedInBeforeTheListsLoadListThemOnceLoaded() {
		activity = Forms.start();
		List<Runnable> held = new ArrayList<>();
		// Queues background tasks here instead of running them, so the form opens with its lists
		// still missing.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		click(R.id.btn_hotel);
		form = (HotelFragment) Forms.fragment(activity);
		click(R.id.ll_city_name);
		View noMatch = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
		Forms.type("Dub");
		// While no list has loaded, the dialog reports no match.
		assertEquals(View.VISIBLE, noMatch.getVisibility());
		click(R.id.ll_nationality);
		Forms.type("Bahr");
		// Runs the held loads now; the dialogs opened earlier must then offer the loaded entries.
		held.forEach(Runnable::run);
		Forms.choose("Bahr");
		assertEquals("BH", form.strNationality);
		click(R.id.ll_city_name);
		Forms.choose("Dub");
		assertEquals("Dubai", text(R.id.tv_city));
	}

	@Test
	public void checkInMovesCheckOutToTheNextDay() {
		start();
		click(R.id.ll_check_in);
		CalendarPickerView checkIn = Forms.picker();
		// selectDate rejects a day that the check-in picker does not offer.
		assertThrows(IllegalArgumentException.class, () -> checkIn.selectDate(Forms.day(312)));
		Forms.tapDate(Forms.day(4));
		assertEquals(dayAndDate(Forms.day(4)), shownDate(R.id.tv_check_in_day, R.id.tv_check_in_date, R.id.tv_check_in_month, R.id.tv_check_in_year));
		// Picking day 4 as check-in moved check-out to day 5.
		assertEquals(dayAndDate(Forms.day(5)), shownDate(R.id.tv_check_out_day, R.id.tv_check_out_date, R.id.tv_check_out_month, R.id.tv_check_out_year));
		click(R.id.ll_check_out);
		CalendarPickerView checkOut = Forms.picker();
		// Check-out can no longer fall on the check-in day.
		assertThrows(IllegalArgumentException.class, () -> checkOut.selectDate(Forms.day(4)));
		Forms.tapDate(Forms.day(9));
		assertEquals(dayAndDate(Forms.day(9)), shownDate(R.id.tv_check_out_day, R.id.tv_check_out_date, R.id.tv_check_out_month, R.id.tv_check_out_year));
		pickCityAndNationality();
		// One room with two adults and no children gives the group 2-0,.
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + date(Forms.day(4)) + "/" + date(Forms.day(9)) + "/AE/2-0,",
				search(R.id.btn_search));
	}

	@Test
	public void roomsAndGuestsStayWithinTheirBounds() {
		start();
		int[] rooms = { R.id.ll_room2, R.id.ll_room3, R.id.ll_room4, R.id.ll_room5 };
		// Six taps from one room stop at five, and rooms 2 to 5 become visible.
		for (int i = 0; i < 6; i++) {
			click(R.id.tv_room_count_plus);
		}
		assertEquals("5", text(R.id.tv_room_count));
		for (int room : rooms) {
			assertEquals(View.VISIBLE, visibility(room));
		}
		for (int i = 0; i < 6; i++) {
			click(R.id.tv_room_count_minus);
		}
		assertEquals("1", text(R.id.tv_room_count));
		for (int room : rooms) {
			assertEquals(View.GONE, visibility(room));
		}
		// Five taps up from two adults stop at four, and five taps down stop at one.
		for (int i = 0; i < 5; i++) {
			click(R.id.tv_adult_plus_room1);
		}
		assertEquals("4", text(R.id.tv_adult_count_room1));
		for (int i = 0; i < 5; i++) {
			click(R.id.tv_adult_minus_room1);
		}
		assertEquals("1", text(R.id.tv_adult_count_room1));
		click(R.id.tv_child_plus_room1);
		assertEquals(View.VISIBLE, visibility(R.id.ll_child1_age_room1));
		assertEquals(View.GONE, visibility(R.id.ll_child2_age_room1));
		click(R.id.tv_child_plus_room1);
		// The third tap leaves the count at 2, so a room takes at most two children.
		click(R.id.tv_child_plus_room1);
		assertEquals("2", text(R.id.tv_child_count_room1));
		assertEquals(View.VISIBLE, visibility(R.id.ll_child2_age_room1));
		age(R.id.sp_child1_age_room1, 11);
		age(R.id.sp_child2_age_room1, 3);
		pickCityAndNationality();
		// One adult with two children aged 11 and 3 gives 1-2-11-3,.
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + stay() + "1-2-11-3,", search(R.id.btn_search));
		click(R.id.tv_child_minus_room1);
		assertEquals(View.GONE, visibility(R.id.ll_child2_age_room1));
		click(R.id.tv_child_minus_room1);
		click(R.id.tv_child_minus_room1);
		assertEquals("0", text(R.id.tv_child_count_room1));
		assertEquals(View.GONE, visibility(R.id.ll_child1_age_room1));
		click(R.id.tv_child_plus_room1);
		// After the children are cleared, one new child gives 1-1-1-0: the earlier age 11 is not
		// kept, and the unused second age slot reads 0.
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + stay() + "1-1-1-0,", search(R.id.btn_search));
	}

	@Test
	public void childAgeLabelsShowOnOneLineBesideTheirSpinners() {
		start();
		click(R.id.tv_child_plus_room1);
		click(R.id.tv_room_count_plus);
		click(R.id.tv_child_plus_room2);
		click(R.id.tv_child_plus_room2);
		for (int row : new int[] { R.id.ll_child1_age_room1, R.id.ll_child1_age_room2, R.id.ll_child2_age_room2 }) {
			TextView label = (TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(0);
			// Each label must be at least as wide as its measured text, so the text is neither
			// wrapped nor cut.
			assertTrue(label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
		}
	}

	@Test
	public void searchOpensSearchPageWithEachRoom() {
		start();
		click(R.id.tv_room_count_plus);
		click(R.id.tv_adult_minus_room2);
		click(R.id.tv_child_plus_room2);
		age(R.id.sp_child1_age_room2, 5);
		pickCityAndNationality();
		// Room 2 starts at two adults, so one tap down and one child aged 5 give 1-1-5-0, after
		// room 1's 2-0,.
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + stay() + "2-0,1-1-5-0,", search(R.id.btn_search));
	}

	@Test
	public void roomsAboveTheCountAreLeftOutAndARoomAddedAgainIsNew() {
		start();
		pickCityAndNationality();
		click(R.id.tv_room_count_plus);
		click(R.id.tv_adult_plus_room2);
		click(R.id.tv_child_plus_room2);
		click(R.id.tv_room_count_minus);
		// Room 2's extra adult and child are left out once the count is back to one.
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + stay() + "2-0,", search(R.id.btn_search));
		click(R.id.tv_room_count_plus);
		// Room 2 added again reads two adults and no children, so the earlier three adults and one
		// child were reset.
		assertEquals("2 0", text(R.id.tv_adult_count_room2) + " " + text(R.id.tv_child_count_room2));
		assertEquals(SITE + "Dubai,%20United%20Arab%20Emirates/" + stay() + "2-0,2-0,", search(R.id.btn_search));
	}

	@Test
	public void searchChecksConnectionThenCityThenNationality() {
		start();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the search stops before opening SearchPage and shows the
		// no-internet alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.error_no_internet_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Restores the original network so that the next checks reach the city and nationality
		// rules.
		shadowOf(cm).setActiveNetworkInfo(network);
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.err_msg_select_city), alert());
		click(R.id.ll_city_name);
		Forms.choose("Dubai");
		// With a city chosen but no nationality, the nationality message is shown.
		assertNull(search(R.id.btn_search));
		assertEquals(string(R.string.err_msg_select_nation), alert());
	}
}
