/*
 * Drives FlightFragment through its one-way, round-trip and multi-city tabs, checking shown
 * fields, saved preferences, date rules, counter bounds and the search address each tab builds.
 * Most tests call start, click views by id and read them back with the FormTest helpers. search
 * yields the built address, or null when the form refused and raised an alert instead. Tables of
 * view ids let one loop repeat the same checks on every tab, so a row's column order must match
 * the indexes its loop reads.
 */
package com.veldetro.almullatravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import com.squareup.timessquare.CalendarPickerView;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightFragmentTest extends FormTest {
	/**
	 * Common prefix of the English flight addresses. Each test appends the trip type, the legs,
	 * the passenger block, the class, the direct flag, an optional airline and the timeTable
	 * query.
	 */
	static final String SITE = "http://www.flightbooking.example/en/Home/Flight/";
	FlightFragment form;

	/**
	 * The flight form is the first one MainActivity shows, so the current fragment can be cast
	 * directly. The typed handle gives access to fields such as pg.
	 */
	void start() {
		activity = Forms.start();
		form = (FlightFragment) Forms.fragment(activity);
	}

	@Test
	public void opensAfterLoadingOnTheDefaultOneWayRouteToday() {
		start();
		// By the time start returns, the loading dialog must have been shown and already closed
		// again.
		assertTrue(ShadowDialog.getShownDialogs().contains(form.pg));
		assertEquals("Loading", shadowOf(form.pg).getMessage().toString());
		assertFalse(form.pg.isShowing());
		assertEquals(View.VISIBLE, visibility(R.id.linearoneway));
		assertEquals("KWI Kuwait DXB Dubai", text(R.id.fromcode) + " " + text(R.id.fromcity) + " "
				+ text(R.id.tocode) + " " + text(R.id.tocity));
		// The date is split over three views that shownDate joins, so it can be compared with the
		// date helper's text for today.
		assertEquals(date(new Date()), shownDate(R.id.textView2, R.id.textView3, R.id.textView4));
		// Adults start at 1 and children and infants at 0, matching the A-1-C-0-I-0 block of the
		// default one-way address.
		assertEquals("1 0 0", text(R.id.textView10) + " " + text(R.id.textView14) + " " + text(R.id.textView17));
		assertEquals("Economy", ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItem());
	}

	@Test
	public void eachTripTabShowsItsFormAndSavedRoute() {
		// These preferences are written before start because the form reads them while it builds.
		// Otherwise the round-trip origin and the second multi-city destination would show the
		// defaults, not DOH and CAI.
		prefs().edit().putString("fromcodestringroundtrip", "DOH").putString("tocodestringmultiplecity2", "CAI").commit();
		start();
		// child1, child2 and child3 are the round-trip, one-way and multi-city tabs. Each shows
		// its own layout, hides the one before it and turns its label white while the others turn
		// black.
		click(R.id.child1);
		assertEquals(View.VISIBLE, visibility(R.id.linearroundtrip));
		assertEquals(View.GONE, visibility(R.id.linearoneway));
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.text1)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.text2)).getCurrentTextColor());
		assertEquals("DOH Doha", text(R.id.fromcodea) + " " + text(R.id.fromcitya));

		click(R.id.child3);
		assertEquals(View.VISIBLE, visibility(R.id.linearmultiplecity));
		assertEquals(View.GONE, visibility(R.id.linearroundtrip));
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.text3)).getCurrentTextColor());
		assertEquals("CAI Cairo", text(R.id.multiplecitytocodeb) + " " + text(R.id.multiplecitytocityb));

		click(R.id.child2);
		assertEquals(View.VISIBLE, visibility(R.id.linearoneway));
		assertEquals(View.GONE, visibility(R.id.linearmultiplecity));
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.text2)).getCurrentTextColor());
	}

	@Test
	public void eachAirportFieldListsMatchesAndSavesThePick() {
		start();
		// Each row lists the tab or button to click first, the airport field to tap, its code
		// view, its city view and the preference key the pick is saved under. The plus rows click
		// plus first so that the third and fourth legs are showing.
		Object[][] fields = {
				{ R.id.child2, R.id.from, R.id.fromcode, R.id.fromcity, "fromcodestringoneway" },
				{ R.id.child2, R.id.to, R.id.tocode, R.id.tocity, "tocodestringoneway" },
				{ R.id.child1, R.id.froma, R.id.fromcodea, R.id.fromcitya, "fromcodestringroundtrip" },
				{ R.id.child1, R.id.toa, R.id.tocodea, R.id.tocitya, "tocodestringroundtrip" },
				{ R.id.child3, R.id.multiplecityfroma, R.id.multiplecityfromcodea, R.id.multiplecityfromcitya, "fromcodestringmultiplecity1" },
				{ R.id.child3, R.id.multiplecitytoa, R.id.multiplecitytocodea, R.id.multiplecitytocitya, "tocodestringmultiplecity1" },
				{ R.id.child3, R.id.multiplecityfromb, R.id.multiplecityfromcodeb, R.id.multiplecityfromcityb, "fromcodestringmultiplecity2" },
				{ R.id.child3, R.id.multiplecitytob, R.id.multiplecitytocodeb, R.id.multiplecitytocityb, "tocodestringmultiplecity2" },
				{ R.id.plus, R.id.multiplecityfromc, R.id.multiplecityfromcodec, R.id.multiplecityfromcityc, "fromcodestringmultiplecity3" },
				{ R.id.plus, R.id.multiplecitytoc, R.id.multiplecitytocodec, R.id.multiplecitytocityc, "tocodestringmultiplecity3" },
				{ R.id.plus, R.id.multiplecityfromd, R.id.multiplecityfromcoded, R.id.multiplecityfromcityd, "fromcodestringmultiplecity4" },
				{ R.id.plus, R.id.multiplecitytod, R.id.multiplecitytocoded, R.id.multiplecitytocityd, "tocodestringmultiplecity4" } };
		for (Object[] f : fields) {
			click((Integer) f[0]);
			click((Integer) f[1]);
			// tv_no_match belongs to the airport dialog that was just opened, so it is looked up
			// from the latest dialog rather than the activity.
			TextView noMatch = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
			// A query with no match shows the label. "saudi" matches by country, which hides the
			// label and leaves exactly the two Saudi airports in the static listItems, Riyadh
			// first.
			Forms.type("zzz");
			assertEquals(View.VISIBLE, noMatch.getVisibility());
			Forms.type("saudi");
			assertEquals(View.GONE, noMatch.getVisibility());
			assertEquals(Arrays.asList(
					"Riyadh - King Khalid International Airport - Saudi Arabia - RUH",
					"Jeddah - King Abdulaziz International Airport - Saudi Arabia - JED"), FlightFragment.listItems);
			// The pick fills both the code view and the city view of the row's field but stores
			// only the code, under the row's key.
			Forms.choose("Sharm");
			// The key is passed as the failure message so that a failing row names itself.
			assertEquals(f[4].toString(), "SSH Sharm El-Sheikh", text((Integer) f[2]) + " " + text((Integer) f[3]));
			assertEquals("SSH", prefs().getString(f[4].toString(), null));
		}
		// Reopening the flight form builds a new FlightFragment that reads the saved one-way
		// codes. Both ends therefore show the last SSH pick once the one-way layout is visible.
		click(R.id.btn_flight);
		FlightFragment again = (FlightFragment) Forms.fragment(activity);
		Forms.waitFor(() -> again.linearonewayfragment.getVisibility() == View.VISIBLE);
		assertEquals("SSH Sharm El-Sheikh SSH Sharm El-Sheikh", text(R.id.fromcode) + " " + text(R.id.fromcity) + " "
				+ text(R.id.tocode) + " " + text(R.id.tocity));
	}

	@Test
	public void eachSwapExchangesAndSavesItsRoute() {
		start();
		// Each row lists the swap icon, the origin code view, the destination city view and the
		// preference key suffix. Swapping the default KWI to DXB route makes the origin code DXB
		// and the destination city Kuwait, and both swapped codes are saved.
		Object[][] routes = {
				{ R.id.imageView1, R.id.fromcode, R.id.tocity, "oneway" },
				{ R.id.imageView1a, R.id.fromcodea, R.id.tocitya, "roundtrip" },
				{ R.id.multiplecityimageView1a, R.id.multiplecityfromcodea, R.id.multiplecitytocitya, "multiplecity1" },
				{ R.id.multiplecityimageView1b, R.id.multiplecityfromcodeb, R.id.multiplecitytocityb, "multiplecity2" },
				{ R.id.multiplecityimageView1c, R.id.multiplecityfromcodec, R.id.multiplecitytocityc, "multiplecity3" },
				{ R.id.multiplecityimageView1d, R.id.multiplecityfromcoded, R.id.multiplecitytocityd, "multiplecity4" } };
		for (Object[] r : routes) {
			click((Integer) r[0]);
			assertEquals("DXB Kuwait", text((Integer) r[1]) + " " + text((Integer) r[2]));
			assertEquals("DXB", prefs().getString("fromcodestring" + r[3], null));
			assertEquals("KWI", prefs().getString("tocodestring" + r[3], null));
		}
	}

	@Test
	public void datePicksMoveTheDatesThatFollow() {
		start();
		click(R.id.departdate);
		Forms.tapDate(Forms.day(3));
		assertEquals(date(Forms.day(3)), shownDate(R.id.textView2, R.id.textView3, R.id.textView4));

		click(R.id.child1);
		// A round-trip departure pick also moves the shown return to the same day, so both show
		// day(5).
		click(R.id.departdatea);
		Forms.tapDate(Forms.day(5));
		assertEquals(date(Forms.day(5)), shownDate(R.id.textView2a, R.id.textView3a, R.id.textView4a));
		assertEquals(date(Forms.day(5)), shownDate(R.id.textView2aa, R.id.textView31, R.id.textView41));
		click(R.id.returndatea);
		CalendarPickerView picker = Forms.picker();
		// The return picker's range starts at the departure, so selecting day(4), the day before
		// it, throws.
		assertThrows(IllegalArgumentException.class, () -> picker.selectDate(Forms.day(4)));
		Forms.tapDate(Forms.day(8));
		// Picking the return leaves the departure as it was.
		assertEquals(date(Forms.day(8)), shownDate(R.id.textView2aa, R.id.textView31, R.id.textView41));
		assertEquals(date(Forms.day(5)), shownDate(R.id.textView2a, R.id.textView3a, R.id.textView4a));

		click(R.id.child3);
		// In multi-city, each pick below also shows up in the fourth leg's date views, while the
		// leg before the picked one keeps its own date. After picking leg b, leg a still shows
		// today.
		click(R.id.multiplecitydepartdateb);
		Forms.tapDate(Forms.day(6));
		assertEquals(date(new Date()), shownDate(R.id.multiplecitytextView2a, R.id.multiplecitytextView3a, R.id.multiplecitytextView4a));
		assertEquals(date(Forms.day(6)), shownDate(R.id.multiplecitytextView2d, R.id.multiplecitytextView3d, R.id.multiplecitytextView4d));
		click(R.id.multiplecitydepartdatec);
		Forms.tapDate(Forms.day(9));
		assertEquals(date(Forms.day(6)), shownDate(R.id.multiplecitytextView2b, R.id.multiplecitytextView3b, R.id.multiplecitytextView4b));
		assertEquals(date(Forms.day(9)), shownDate(R.id.multiplecitytextView2d, R.id.multiplecitytextView3d, R.id.multiplecitytextView4d));
		click(R.id.multiplecitydepartdated);
		Forms.tapDate(Forms.day(10));
		assertEquals(date(Forms.day(9)), shownDate(R.id.multiplecitytextView2c, R.id.multiplecitytextView3c, R.id.multiplecitytextView4c));
		assertEquals(date(Forms.day(10)), shownDate(R.id.multiplecitytextView2d, R.id.multiplecitytextView3d, R.id.multiplecitytextView4d));
		// Moving the first leg back to day(2) carries the fourth leg's date back with it.
		click(R.id.multiplecitydepartdatea);
		Forms.tapDate(Forms.day(2));
		assertEquals(date(Forms.day(2)), shownDate(R.id.multiplecitytextView2a, R.id.multiplecitytextView3a, R.id.multiplecitytextView4a));
		assertEquals(date(Forms.day(2)), shownDate(R.id.multiplecitytextView2d, R.id.multiplecitytextView3d, R.id.multiplecitytextView4d));
	}

	@Test
	public void passengerCountersStopAtTheirBounds() {
		start();
		// Each row lists minus, count view, plus, lower bound and upper bound. Twelve clicks are
		// more than any range spans, so both ends are reached: adults run from 1 to 9, children
		// from 0 to 8 and infants from 0 to 4.
		int[][] counters = {
				{ R.id.textView9, R.id.textView10, R.id.textView12, 1, 9 },
				{ R.id.textView13, R.id.textView14, R.id.textView15, 0, 8 },
				{ R.id.textView16, R.id.textView17, R.id.textView18, 0, 4 },
				{ R.id.textView9a, R.id.textView10a, R.id.textView12a, 1, 9 },
				{ R.id.textView13a, R.id.textView14a, R.id.textView15a, 0, 8 },
				{ R.id.textView16a, R.id.textView17a, R.id.textView18a, 0, 4 },
				{ R.id.multiplecitytextView9a, R.id.multiplecitytextView10a, R.id.multiplecitytextView12a, 1, 9 },
				{ R.id.multiplecitytextView13a, R.id.multiplecitytextView14a, R.id.multiplecitytextView15a, 0, 8 },
				{ R.id.multiplecitytextView16a, R.id.multiplecitytextView17a, R.id.multiplecitytextView18a, 0, 4 } };
		for (int[] c : counters) {
			for (int i = 0; i < 12; i++) {
				click(c[2]);
			}
			assertEquals(String.valueOf(c[4]), text(c[1]));
			for (int i = 0; i < 12; i++) {
				click(c[0]);
			}
			assertEquals(String.valueOf(c[3]), text(c[1]));
		}
	}

	@Test
	public void classAirlineAndDirectGoIntoEachFormsSearch() {
		start();
		// Each row lists the tab, class spinner, airline field, its clear button, the direct box
		// and the search button. Spinner position 2 gives Business Class, and the airline found by
		// "Emir" appends Emirates with its code to the address.
		int[][] forms = {
				{ R.id.child2, R.id.spinner1, R.id.textView21, R.id.clear_btn_oneway, R.id.checkBox2, R.id.bbutton61 },
				{ R.id.child1, R.id.spinner1a, R.id.textView211, R.id.clear_btn_roundtrip, R.id.checkBox2a, R.id.bbutton61a },
				{ R.id.child3, R.id.multiplecityspinner1a, R.id.multiplecitytextView211, R.id.clear_btn_multicity,
						R.id.multiplecitycheckBox2a, R.id.multiplecitybbutton61a } };
		for (int[] f : forms) {
			click(f[0]);
			((Spinner) activity.findViewById(f[1])).setSelection(2);
			click(f[2]);
			TextView noMatch = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_match);
			Forms.type("zzz");
			assertEquals(View.VISIBLE, noMatch.getVisibility());
			Forms.choose("Emir");
			assertEquals("Emirates", text(f[2]));
			assertEquals(View.VISIBLE, visibility(f[3]));
			click(f[4]);
			assertTrue(search(f[5]).endsWith("/Business%20Class/True/Emirates%20-(EK)?timeTable=False"));
			// Clearing empties the airline field, hides the clear button and drops the airline
			// segment. The direct box stays ticked, so True remains in the address.
			click(f[3]);
			assertEquals("", text(f[2]));
			assertEquals(View.GONE, visibility(f[3]));
			assertTrue(search(f[5]).endsWith("/Business%20Class/True?timeTable=False"));
		}
	}

	@Test
	public void multiCityLegsGoFromTwoToFourAndBack() {
		// Multi-city starts with two legs, and plus reveals the layouts l2 and l3 one at a time.
		// Minus shows only while an extra leg is showing, and plus hides once four legs are
		// showing.
		start();
		click(R.id.child3);
		click(R.id.plus);
		assertEquals(View.VISIBLE, visibility(R.id.l2));
		assertEquals(View.VISIBLE, visibility(R.id.minus));
		click(R.id.plus);
		assertEquals(View.VISIBLE, visibility(R.id.l3));
		assertEquals(View.GONE, visibility(R.id.plus));
		click(R.id.minus);
		assertEquals(View.GONE, visibility(R.id.l3));
		assertEquals(View.VISIBLE, visibility(R.id.plus));
		click(R.id.minus);
		assertEquals(View.GONE, visibility(R.id.l2));
		assertEquals(View.GONE, visibility(R.id.minus));
	}

	@Test
	public void oneWaySearchOpensSearchPageWithItsAddress() {
		start();
		String url = search(R.id.bbutton61);
		// With nothing changed, the address uses today, KWI to DXB, one adult, Economy and no
		// direct flag.
		assertEquals(SITE + "OneWay/KWI-DXB-" + date(new Date()) + "_/A-1-C-0-I-0/Economy/False?timeTable=False", url);

		// SearchPage is started on its own with the same extra, to check that its WebView loads
		// exactly the address it was given.
		SearchPage page = Robolectric.buildActivity(SearchPage.class,
				new Intent(activity, SearchPage.class).putExtra("url", url)).setup().get();
		WebView web = Forms.find(page.getWindow().getDecorView(), WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void roundTripSearchHasBothLegs() {
		start();
		click(R.id.child1);
		click(R.id.departdatea);
		Forms.tapDate(Forms.day(3));
		click(R.id.returndatea);
		Forms.tapDate(Forms.day(6));
		// One plus each on adults, children and infants gives A-2-C-1-I-1.
		click(R.id.textView12a);
		click(R.id.textView15a);
		click(R.id.textView18a);
		assertEquals(SITE + "RoundTrip/KWI-DXB-" + date(Forms.day(3)) + "_DXB-KWI-" + date(Forms.day(6))
				+ "_/A-2-C-1-I-1/Economy/False?timeTable=False", search(R.id.bbutton61a));
	}

	@Test
	public void multiCitySearchHasTheLegsShown() {
		start();
		String today = date(new Date());
		click(R.id.child3);
		// Two default legs, each ending in an underscore, come before the passenger block.
		assertEquals(SITE + "Multicity/KWI-DXB-" + today + "_KWI-DXB-" + today + "_/A-1-C-0-I-0/Economy/False?timeTable=False",
				search(R.id.multiplecitybbutton61a));
		click(R.id.plus);
		click(R.id.multiplecityfromc);
		Forms.choose("Doha");
		click(R.id.multiplecitytoc);
		Forms.choose("Cairo");
		click(R.id.multiplecitydepartdatec);
		Forms.tapDate(Forms.day(4));
		String three = SITE + "Multicity/KWI-DXB-" + today + "_KWI-DXB-" + today + "_DOH-CAI-" + date(Forms.day(4));
		assertEquals(three + "_/A-1-C-0-I-0/Economy/False?timeTable=False", search(R.id.multiplecitybbutton61a));
		// A fourth leg added after the third one was set starts on KWI to DXB and takes the third
		// leg's date.
		click(R.id.plus);
		assertEquals(three + "_KWI-DXB-" + date(Forms.day(4)) + "_/A-1-C-0-I-0/Economy/False?timeTable=False",
				search(R.id.multiplecitybbutton61a));
	}

	@Test
	public void sameAirportsAreRefusedNamingTheFirstShownLeg() {
		start();
		// Choosing Kuwait as the one-way destination makes both ends the same, so the search is
		// refused with the plain same-airport message.
		click(R.id.to);
		Forms.choose("Kuwait");
		assertNull(search(R.id.bbutton61));
		assertEquals(string(R.string.error_msg_same_dep_arr), alert());
		click(R.id.child1);
		// On round trip, the swap makes the origin DXB, so choosing Dubai as the destination
		// repeats the clash.
		click(R.id.imageView1a);
		click(R.id.toa);
		Forms.choose("Dubai");
		assertNull(search(R.id.bbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr), alert());

		click(R.id.child3);
		click(R.id.plus);
		click(R.id.multiplecitytoc);
		Forms.choose("Kuwait");
		// While minus has hidden the third leg, its clash is ignored; showing the leg again brings
		// the refusal back.
		click(R.id.minus);
		assertTrue(search(R.id.multiplecitybbutton61a) != null);
		click(R.id.plus);
		assertNull(search(R.id.multiplecitybbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr_multi_3), alert());
		// Clashes now sit on legs 2 and 3, then also on leg 1. The message always names the first
		// showing leg that clashes.
		click(R.id.plus);
		click(R.id.multiplecitytob);
		Forms.choose("Kuwait");
		assertNull(search(R.id.multiplecitybbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr_multi_2), alert());
		click(R.id.multiplecitytoa);
		Forms.choose("Kuwait");
		assertNull(search(R.id.multiplecitybbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr_multi_1), alert());
	}

	@Test
	public void sameAirportOnTheFourthLegIsNamed() {
		// The fourth leg needs two plus clicks, which the earlier clash test never reaches.
		start();
		click(R.id.child3);
		click(R.id.plus);
		click(R.id.plus);
		click(R.id.multiplecitytod);
		Forms.choose("Kuwait");
		assertNull(search(R.id.multiplecitybbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr_multi_4), alert());
	}

	@Test
	public void moreInfantsThanAdultsOrMoreThanNinePassengersAreRefused() {
		start();
		// Each row lists the tab, adult plus, child plus, infant plus, infant minus and the search
		// button. Two infants with one adult are refused. After removing them, eight adult clicks
		// reach nine adults, which passes, and one child then makes ten passengers, which the
		// limit refuses.
		int[][] forms = {
				{ R.id.child2, R.id.textView12, R.id.textView15, R.id.textView18, R.id.textView16, R.id.bbutton61 },
				{ R.id.child1, R.id.textView12a, R.id.textView15a, R.id.textView18a, R.id.textView16a, R.id.bbutton61a },
				{ R.id.child3, R.id.multiplecitytextView12a, R.id.multiplecitytextView15a, R.id.multiplecitytextView18a,
						R.id.multiplecitytextView16a, R.id.multiplecitybbutton61a } };
		for (int[] f : forms) {
			click(f[0]);
			click(f[3]);
			click(f[3]);
			assertNull(search(f[5]));
			assertEquals(string(R.string.error_infant_cnt), alert());
			click(f[4]);
			click(f[4]);
			for (int i = 0; i < 8; i++) {
				click(f[1]);
			}
			assertTrue(search(f[5]).contains("/A-9-C-0-I-0/"));
			click(f[2]);
			assertNull(search(f[5]));
			assertEquals(string(R.string.error_search_lmt), alert());
		}
	}

	@Test
	public void withoutConnectionTheAlertOffersTheWirelessSettings() {
		start();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the connection check fail. Each form then raises the
		// no-internet alert, whose positive button starts the wireless settings screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		int[][] forms = { { R.id.child2, R.id.bbutton61 }, { R.id.child1, R.id.bbutton61a }, { R.id.child3, R.id.multiplecitybbutton61a } };
		for (int[] f : forms) {
			click(f[0]);
			assertNull(search(f[1]));
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(string(R.string.error_no_internet_title), shadowOf(alert).getTitle().toString());
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Forms.idle();
			assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		}
		// Still offline, the multi-city form reports the leg clash instead of the connection. It
		// therefore checks the airports before the connection.
		click(R.id.multiplecitytoa);
		Forms.choose("Kuwait");
		assertNull(search(R.id.multiplecitybbutton61a));
		assertEquals(string(R.string.error_msg_same_dep_arr_multi_1), alert());
	}
}
