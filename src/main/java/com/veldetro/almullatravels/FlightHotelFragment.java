/*
 * Builds a form for a round-trip flight with an optional hotel stay, and turns it into a search
 * address that SearchPage opens. onCreateView finds the views and sets default dates and airports
 * in initialize, routes taps to onClick in setListeners, then starts backMethod. backMethod
 * restores the last airport codes from the "default_values" preferences and loads the airport and
 * country lists from assets off the main thread. The four calendar dialogs share the dialogView
 * and alert fields and keep a chain of minimum and maximum dates in step. searchFlightHotel checks
 * up to five Room objects and joins everything into a path appended to main_url.
 */
package com.veldetro.almullatravels;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment holding the whole flight-and-hotel search form; all state lives in its fields and is
 * changed only from the click, selection and date callbacks it installs on its own views and
 * dialogs.
 */
@SuppressLint("ValidFragment")
public class FlightHotelFragment extends Fragment implements OnClickListener {

	LinearLayout llDepart, llReturn, llHotelCheck, llDepartDate, llReturnDate,
			llRoom1, llRoom2, llRoom3, llRoom4, llRoom5, llCheckinDate,
			llCheckoutDate, llNationality, llHotelDate, llChild1Room1,
			llChild1Room2, llChild1Room3, llChild1Room4, llChild1Room5,
			llChild2Room1, llChild2Room2, llChild2Room3, llChild2Room4,
			llChild2Room5;
	RelativeLayout rlRoomsChange;
	ImageView ivChangeDepartReturn;
	TextView tvFromCode, tvToCode, tvFromtCity, tvToCity, tvDepartDay,
			tvDepartDate, tvDepartMonth, tvDepartYear, tvReturnDay,
			tvReturnDate, tvReturnMonth, tvReturnYear, tvaddRoom, tvremoveRoom,
			tvadult1CountMinus, tvadult1CountPlus, tvadult1_count,
			tvchild1CountMinus, tvchild1CountPlus, tvadult2CountMinus,
			tvadult2CountPlus, tvadult2_count, tvchild2CountMinus,
			tvchild2CountPlus, tvadult3CountMinus, tvadult3CountPlus,
			tvadult3_count, tvchild3CountMinus, tvchild3CountPlus,
			tvadult4CountMinus, tvadult4CountPlus, tvadult4_count,
			tvchild4CountMinus, tvadult5CountMinus, tvadult5CountPlus,
			tvadult5_count, tvchild5CountMinus, tvchild5CountPlus,
			tvchild4CountPlus, tvchild1_count, tvchild2_count, tvchild3_count,
			tvchild4_count, tvchild5_count, tvCheckinDate, tvCheckinMonth,
			tvCheckinYear, tvCheckinDay, tvCheckoutDate, tvCheckoutMonth,
			tvCheckoutYear, tvCheckoutDay, tvRoomCount, tvNationality;
	Button searchbtn;
	ImageButton imgbtnClearNationality;
	CheckBox cbTripOption;
	/**
	 * Base address chosen by language in initialize; searchFlightHotel appends the route,
	 * nationality, passengers, class and hotel part to it.
	 */
	String main_url = null;
	/**
	 * Mirrors whether the check-in/checkout row is shown; handleHotelToggle flips it and copies it
	 * onto cbTripOption.
	 */
	boolean blHotel = false;
	/**
	 * The date strings are built as two-digit day, three-letter month and year joined with no
	 * separator, taken from the fields of Date.toString.
	 */
	String strFromCode, strToCode, strFromCity, strToCity, strClass,
			strCheckInDate, strCheckOutDate, strDepartDate, str_ReturnDate,
			strNationality, strFrom, strTo;
	/**
	 * roomCount stays between 1 and 5 because the plus and minus handlers in onClick check both
	 * bounds before changing it.
	 */
	int roomCount = 1, adult_count, child_count, child1age, child2age;
	/**
	 * Slot i holds room number i+1; only the first roomCount slots are read by searchFlightHotel.
	 */
	Room rooms[] = new Room[5];
	/**
	 * currday is the moment the form was built; the two other calendars are the end limits of the
	 * depart and return pickers.
	 */
	Calendar currday, nextYearCheckin, nextYearCheckout;
	/**
	 * The *_min and *_max dates bound the calendar pickers, with min inclusive and max exclusive;
	 * the sel* dates are what each picker shows as already chosen when reopened.
	 */
	Date return_min, checkin_min, checkin_max, checkout_min, checkout_max,
			selDepart, selReturn, selCheckin, selCheckout;
	Spinner spClass, spChild1room1, spChild1room2, spChild1room3, spChild1room4,
			spChild1room5, spChild2room1, spChild2room2, spChild2room3,
			spChild2room4, spChild2room5;
	/**
	 * Shared by all four date dialogs; each onDateSelected dismisses the dialog stored here, which
	 * is the one it belongs to, since only one picker is open at a time.
	 */
	AlertDialog alert;
	AssetManager am;
	/**
	 * Progress dialog shown by backMethod while the asset lists load.
	 */
	ProgressDialog pg;
	CommonFunctions cf;
	/**
	 * Entries have the form "City - Name - CountryName - Code", filled by loadAssets and read by
	 * the From/To dialogs and getCity.
	 */
	ArrayList<String> arrayAirport;
	/**
	 * Entries have the form "CountryName - CountryCode", filled by loadAssets and read by the
	 * nationality dialog.
	 */
	ArrayList<String> arrayCountry;
	RotateAnimation rotateAnim;
	/**
	 * Child ages offered by every age spinner; spinner position p stands for age p+1, so position
	 * 0 is age 1.
	 */
	final String[] strchildAge = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11" };
	/**
	 * Calendar view of the date dialog that is open now, replaced each time a date dialog opens
	 * and read by that dialog's callback.
	 */
	private CalendarPickerView dialogView;
	View rootView;

	/**
	 * The order matters: initialize must find the views before setListeners attaches to them, and
	 * backMethod writes into those same views in onPreExecute.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cf = new CommonFunctions(getActivity().getApplicationContext());
		rootView = inflater.inflate(R.layout.fragment_flighthotel, container,
				false);
		// Keeps the keyboard, which the search dialogs force open, from resizing or panning the
		// activity layout; this applies to the whole activity window, not just this fragment.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		am = getActivity().getAssets();
		pg = new ProgressDialog(getActivity());
		initialize(); // initialize all UI elements
		setListeners(); // set listeners to UI elements
		// Loads the airport and country lists in the background; the search dialogs and getCity
		// depend on those lists being filled.
		new backMethod().execute();

		return rootView;
	}

	/**
	 * Looks up every view, sets the starting airports, dates and room objects, and prepares the
	 * class and child-age spinners.
	 */
	private void initialize() {
		// The language flag picks the language segment of the search address; it also picks the
		// airport asset file in loadAssets.
		if (CommonFunctions.lang.equalsIgnoreCase("en")) {
			main_url = "http://www.travel-agency.example/en/Home/FlightHotel/RoundTrip/";
		} else {
			main_url = "http://www.travel-agency.example/ar/Home/FlightHotel/RoundTrip/";
		}

		// TextViews
		tvNationality = (TextView) rootView.findViewById(R.id.tv_nationality);

		tvFromCode = (TextView) rootView.findViewById(R.id.tv_fromcode_fh);
		tvFromtCity = (TextView) rootView.findViewById(R.id.tv_fromcity_fh);
		tvToCode = (TextView) rootView.findViewById(R.id.tv_tocode_fh);
		tvToCity = (TextView) rootView.findViewById(R.id.tv_tocity_fh);
		tvDepartDay = (TextView) rootView.findViewById(R.id.tv_depart_day_fh);
		tvDepartDate = (TextView) rootView.findViewById(R.id.tv_depart_date_fh);
		tvDepartMonth = (TextView) rootView
				.findViewById(R.id.tv_depart_month_fh);
		tvDepartYear = (TextView) rootView.findViewById(R.id.tv_depart_year_fh);
		tvReturnDay = (TextView) rootView.findViewById(R.id.tv_return_day_fh);
		tvReturnDate = (TextView) rootView.findViewById(R.id.tv_return_date_fh);
		tvReturnMonth = (TextView) rootView
				.findViewById(R.id.tv_return_month_fh);
		tvReturnYear = (TextView) rootView.findViewById(R.id.tv_return_year_fh);

		// Linear Layout
		llDepart = (LinearLayout) rootView.findViewById(R.id.ll_depart_fh);
		llReturn = (LinearLayout) rootView.findViewById(R.id.ll_return_fh);
		llDepartDate = (LinearLayout) rootView
				.findViewById(R.id.ll_departdate_fh);
		llReturnDate = (LinearLayout) rootView
				.findViewById(R.id.ll_returndate_fh);

		llHotelCheck = (LinearLayout) rootView.findViewById(R.id.ll_hotel_option);
		llHotelDate = (LinearLayout) rootView
				.findViewById(R.id.ll_checkin_checkout);
		tvCheckinDay = (TextView) rootView.findViewById(R.id.tv_check_in_day);
		tvCheckinDate = (TextView) rootView.findViewById(R.id.tv_check_in_date);
		tvCheckinMonth = (TextView) rootView
				.findViewById(R.id.tv_check_in_month);
		tvCheckinYear = (TextView) rootView.findViewById(R.id.tv_check_in_year);
		tvCheckoutDay = (TextView) rootView.findViewById(R.id.tv_check_out_day);
		tvCheckoutDate = (TextView) rootView
				.findViewById(R.id.tv_check_out_date);
		tvCheckoutMonth = (TextView) rootView
				.findViewById(R.id.tv_check_out_month);
		tvCheckoutYear = (TextView) rootView
				.findViewById(R.id.tv_check_out_year);
		llCheckinDate = (LinearLayout) rootView.findViewById(R.id.ll_check_in);
		llCheckoutDate = (LinearLayout) rootView
				.findViewById(R.id.ll_check_out);
		// Rooms
		llRoom1 = (LinearLayout) rootView.findViewById(R.id.ll_room1);
		llRoom2 = (LinearLayout) rootView.findViewById(R.id.ll_room2);
		llRoom3 = (LinearLayout) rootView.findViewById(R.id.ll_room3);
		llRoom4 = (LinearLayout) rootView.findViewById(R.id.ll_room4);
		llRoom5 = (LinearLayout) rootView.findViewById(R.id.ll_room5);
		// Child 1 age layouts
		llChild1Room1 = (LinearLayout) rootView
				.findViewById(R.id.ll_child1_age_room1);
		llChild1Room2 = (LinearLayout) rootView
				.findViewById(R.id.ll_child1_age_room2);
		llChild1Room3 = (LinearLayout) rootView
				.findViewById(R.id.ll_child1_age_room3);
		llChild1Room4 = (LinearLayout) rootView
				.findViewById(R.id.ll_child1_age_room4);
		llChild1Room5 = (LinearLayout) rootView
				.findViewById(R.id.ll_child1_age_room5);
		// Child 2 age layouts
		llChild2Room1 = (LinearLayout) rootView
				.findViewById(R.id.ll_child2_age_room1);
		llChild2Room2 = (LinearLayout) rootView
				.findViewById(R.id.ll_child2_age_room2);
		llChild2Room3 = (LinearLayout) rootView
				.findViewById(R.id.ll_child2_age_room3);
		llChild2Room4 = (LinearLayout) rootView
				.findViewById(R.id.ll_child2_age_room4);
		llChild2Room5 = (LinearLayout) rootView
				.findViewById(R.id.ll_child2_age_room5);

		llNationality = (LinearLayout) rootView
				.findViewById(R.id.ll_nationality);
		tvRoomCount = (TextView) rootView.findViewById(R.id.tv_room_count);
		tvadult1_count = (TextView) rootView
				.findViewById(R.id.tv_adult_count_room1);
		tvadult2_count = (TextView) rootView
				.findViewById(R.id.tv_adult_count_room2);
		tvadult3_count = (TextView) rootView
				.findViewById(R.id.tv_adult_count_room3);
		tvadult4_count = (TextView) rootView
				.findViewById(R.id.tv_adult_count_room4);
		tvadult5_count = (TextView) rootView
				.findViewById(R.id.tv_adult_count_room5);
		tvchild1_count = (TextView) rootView
				.findViewById(R.id.tv_child_count_room1);
		tvchild2_count = (TextView) rootView
				.findViewById(R.id.tv_child_count_room2);
		tvchild3_count = (TextView) rootView
				.findViewById(R.id.tv_child_count_room3);
		tvchild4_count = (TextView) rootView
				.findViewById(R.id.tv_child_count_room4);
		tvchild5_count = (TextView) rootView
				.findViewById(R.id.tv_child_count_room5);

		tvadult1CountMinus = (TextView) rootView
				.findViewById(R.id.tv_adult_minus_room1);
		tvadult2CountMinus = (TextView) rootView
				.findViewById(R.id.tv_adult_minus_room2);
		tvadult3CountMinus = (TextView) rootView
				.findViewById(R.id.tv_adult_minus_room3);
		tvadult4CountMinus = (TextView) rootView
				.findViewById(R.id.tv_adult_minus_room4);
		tvadult5CountMinus = (TextView) rootView
				.findViewById(R.id.tv_adult_minus_room5);
		tvadult1CountPlus = (TextView) rootView
				.findViewById(R.id.tv_adult_plus_room1);
		tvadult2CountPlus = (TextView) rootView
				.findViewById(R.id.tv_adult_plus_room2);
		tvadult3CountPlus = (TextView) rootView
				.findViewById(R.id.tv_adult_plus_room3);
		tvadult4CountPlus = (TextView) rootView
				.findViewById(R.id.tv_adult_plus_room4);
		tvadult5CountPlus = (TextView) rootView
				.findViewById(R.id.tv_adult_plus_room5);
		tvchild1CountMinus = (TextView) rootView
				.findViewById(R.id.tv_child_minus_room1);
		tvchild2CountMinus = (TextView) rootView
				.findViewById(R.id.tv_child_minus_room2);
		tvchild3CountMinus = (TextView) rootView
				.findViewById(R.id.tv_child_minus_room3);
		tvchild4CountMinus = (TextView) rootView
				.findViewById(R.id.tv_child_minus_room4);
		tvchild5CountMinus = (TextView) rootView
				.findViewById(R.id.tv_child_minus_room5);
		tvchild1CountPlus = (TextView) rootView
				.findViewById(R.id.tv_child_plus_room1);
		tvchild2CountPlus = (TextView) rootView
				.findViewById(R.id.tv_child_plus_room2);
		tvchild3CountPlus = (TextView) rootView
				.findViewById(R.id.tv_child_plus_room3);
		tvchild4CountPlus = (TextView) rootView
				.findViewById(R.id.tv_child_plus_room4);
		tvchild5CountPlus = (TextView) rootView
				.findViewById(R.id.tv_child_plus_room5);
		tvaddRoom = (TextView) rootView.findViewById(R.id.tv_room_count_plus);
		tvremoveRoom = (TextView) rootView
				.findViewById(R.id.tv_room_count_minus);

		searchbtn = (Button) rootView.findViewById(R.id.btn_search);
		imgbtnClearNationality = (ImageButton) rootView
				.findViewById(R.id.imgbtn_close_nationality);
		ivChangeDepartReturn = (ImageView) rootView
				.findViewById(R.id.iv_depart_return);
		spClass = (Spinner) rootView.findViewById(R.id.sp_class_fh);
		cbTripOption = (CheckBox) rootView.findViewById(R.id.cb_trip_option);
		// Initialize values
		strNationality = "";
		strTo = "";
		strFrom = "";
		str_ReturnDate = null;
		strDepartDate = null;
		// These defaults are replaced right away by the saved codes in backMethod.onPreExecute;
		// the resource city names stay in the fields until onPostExecute looks the cities up
		// again.
		strFromCode = "KWI";
		strFromCity = getActivity().getResources()
				.getString(R.string.default_city_from);
		strToCode = "DXB";
		strToCity = getActivity().getResources().getString(
				R.string.default_city_to);
		// One Room per possible room, so the count and age handlers can use rooms[0] to rooms[4]
		// without null checks while the view exists.
		rooms[0] = new Room();
		rooms[1] = new Room();
		rooms[2] = new Room();
		rooms[3] = new Room();
		rooms[4] = new Room();
		// Value initialize
		currday = Calendar.getInstance();
		// The depart picker allows dates from today up to, but not including, today plus 311 days.
		nextYearCheckin = Calendar.getInstance();
		nextYearCheckin.add(Calendar.DATE, 310 + 1);
		// The return picker ends at today plus 313 days, two days after the depart window.
		nextYearCheckout = Calendar.getInstance();
		nextYearCheckout.add(Calendar.DATE, 310 + 3);
		// Date.toString gives fields "day-of-week month day time zone year", so splitting on
		// spaces puts the weekday in field 0, the month in 1, the day of month in 2 and the year
		// in 5.
		String currText = String.valueOf(currday.getTime());
		String[] currParts = currText.split(" ");
		String day = currParts[0];
		String month = currParts[1];
		String date = currParts[2];
		String year = currParts[5];
		tvDepartDay.setText(day);
		tvDepartDate.setText(date);
		tvDepartMonth.setText(month);
		tvDepartYear.setText(year);
		tvCheckinDate.setText(date);
		tvCheckinDay.setText(day);
		tvCheckinMonth.setText(month);
		tvCheckinYear.setText(year);
		// Depart and check-in both start on today.
		strCheckInDate = strDepartDate = date + month + year;
		checkin_min = currday.getTime();
		checkout_min = currday.getTime();

		// Checkout starts one day after today.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		checkout_min = cal.getTime();
		String text = String.valueOf(checkout_min);

		String[] parts = text.split(" ");
		day = parts[0];
		String month_co = parts[1];
		String date_co = parts[2];
		String year_co = parts[5];
		tvCheckoutDate.setText(date_co);
		tvCheckoutDay.setText(day);
		tvCheckoutMonth.setText(month_co);
		tvCheckoutYear.setText(year_co);
		strCheckOutDate = date_co + month_co + year_co;

		// cal now stands at today+2, which becomes the starting return date and the exclusive end
		// of the check-in range.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return_min = cal.getTime();
		String text_re = String.valueOf(return_min);

		String[] parts_re = text_re.split(" ");
		day = parts_re[0];
		String month_re = parts_re[1];
		String date_re = parts_re[2];
		String year_re = parts_re[5];
		selReturn = return_min;
		checkin_max = return_min;
		// return_min is reset to today+1 after its today+2 value was used for the starting return
		// date. The return picker can therefore go as early as the day after departure, though the
		// starting return is two days out.
		cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return_min = cal.getTime();
		tvReturnDate.setText(date_re);
		tvReturnDay.setText(day);
		tvReturnMonth.setText(month_re);
		tvReturnYear.setText(year_re);
		str_ReturnDate = date_re + month_re + year_re;
		// cal is at today+1, so checkout_max becomes today+3; with checkout_min today+1, the
		// starting checkout range is [today+1, today+3).
		cal.add(Calendar.DAY_OF_YEAR, 2);
		checkout_max = cal.getTime();

		// Starting picks are depart today, return today+2, check-in today and checkout today+1.
		selDepart = currday.getTime();
		selCheckin = currday.getTime();
		selCheckout = checkout_min;
		// One full turn about the icon's centre in 800 ms, played on the swap icon each time
		// origin and destination are exchanged.
		rotateAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(800);
		rotateAnim.setFillAfter(false);
		// Cabin codes in the same order as the spinner's R.array.class_spinner_items entries; the
		// selected position indexes this array, so the two must stay aligned.
		String classes[] = { "Y", "W", "C", "F" };
		String[] classArray = getActivity().getResources().getStringArray(
				R.array.class_spinner_items);
		spClass.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, classArray));
		spClass.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				strClass = classes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Clearing sets strNationality to null, which searchFlightHotel treats like an empty
		// choice and answers with the select-nationality alert.
		imgbtnClearNationality.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvNationality.setText(null);
				strNationality = null;
				imgbtnClearNationality.setVisibility(View.GONE);
			}
		});

		// Spinner
		spChild1room1 = (Spinner) rootView
				.findViewById(R.id.sp_child1_age_room1);
		spChild1room2 = (Spinner) rootView
				.findViewById(R.id.sp_child1_age_room2);
		spChild1room3 = (Spinner) rootView
				.findViewById(R.id.sp_child1_age_room3);
		spChild1room4 = (Spinner) rootView
				.findViewById(R.id.sp_child1_age_room4);
		spChild1room5 = (Spinner) rootView
				.findViewById(R.id.sp_child1_age_room5);

		spChild2room1 = (Spinner) rootView
				.findViewById(R.id.sp_child2_age_room1);
		spChild2room2 = (Spinner) rootView
				.findViewById(R.id.sp_child2_age_room2);
		spChild2room3 = (Spinner) rootView
				.findViewById(R.id.sp_child2_age_room3);
		spChild2room4 = (Spinner) rootView
				.findViewById(R.id.sp_child2_age_room4);
		spChild2room5 = (Spinner) rootView
				.findViewById(R.id.sp_child2_age_room5);
		// Set Adapter to spinner
		spChild1room1.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild1room2.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild1room3.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild1room4.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild1room5.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		// Child 2 Spinner
		spChild2room1.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild2room2.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild2room3.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild2room4.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));
		spChild2room5.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strchildAge));

	}

	/**
	 * The form's own views all report to onClick; the age spinners get separate listeners, each
	 * writing one age into one Room.
	 */
	public void setListeners() {
		llDepart.setOnClickListener(this);
		llReturn.setOnClickListener(this);
		llDepartDate.setOnClickListener(this);
		llReturnDate.setOnClickListener(this);
		llHotelCheck.setOnClickListener(this);
		llCheckinDate.setOnClickListener(this);
		llCheckoutDate.setOnClickListener(this);
		tvaddRoom.setOnClickListener(this);
		tvremoveRoom.setOnClickListener(this);
		llNationality.setOnClickListener(this);
		ivChangeDepartReturn.setOnClickListener(this);
		searchbtn.setOnClickListener(this);
		cbTripOption.setOnClickListener(this);
		// Adult & child count listeners
		tvadult1CountMinus.setOnClickListener(this);
		tvadult1CountPlus.setOnClickListener(this);
		tvadult2CountMinus.setOnClickListener(this);
		tvadult2CountPlus.setOnClickListener(this);
		tvadult3CountMinus.setOnClickListener(this);
		tvadult3CountPlus.setOnClickListener(this);
		tvadult4CountMinus.setOnClickListener(this);
		tvadult4CountPlus.setOnClickListener(this);
		tvadult5CountMinus.setOnClickListener(this);
		tvadult5CountPlus.setOnClickListener(this);
		tvchild1CountMinus.setOnClickListener(this);
		tvchild1CountPlus.setOnClickListener(this);
		tvchild2CountMinus.setOnClickListener(this);
		tvchild2CountPlus.setOnClickListener(this);
		tvchild3CountMinus.setOnClickListener(this);
		tvchild3CountPlus.setOnClickListener(this);
		tvchild4CountMinus.setOnClickListener(this);
		tvchild4CountPlus.setOnClickListener(this);
		tvchild5CountMinus.setOnClickListener(this);
		tvchild5CountPlus.setOnClickListener(this);

		// Spinner set listeners
		spChild1room1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("Child 1 age"
						+ strchildAge[position]);
				rooms[0].setChild1Age(Integer
						.parseInt(strchildAge[position]));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild2room1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[0].setChild2Age(Integer
						.parseInt(strchildAge[position]));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild1room2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[1].setChild1Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild2room2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[1].setChild2Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild1room3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[2].setChild1Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild2room3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[2].setChild2Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild1room4.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[3].setChild1Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild2room4.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[3].setChild2Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild1room5.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[4].setChild1Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spChild2room5.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[4].setChild2Age(Integer
						.parseInt(strchildAge[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Routes every tap by view id; each room has its own adult and child plus/minus cases that
	 * differ only in the room index and the views they touch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_depart_fh:
			showFromDialog(); // From dialog
			break;
		case R.id.iv_depart_return:
			changeDepartReturn();
			break;
		case R.id.ll_return_fh:
			showToDialog(); // To dialog
			break;
		case R.id.ll_departdate_fh:
			showDepartDateDialog(); // Date dialog
			break;
		case R.id.ll_returndate_fh:
			showReturnDateDialog(); // Date dialog
			break;
		case R.id.ll_nationality:
			showNationalityDialog();
			break;
		// Both the row and the checkbox toggle the hotel part; handleHotelToggle then sets the
		// checkbox from blHotel, so the tick, the flag and the date row stay in step whichever one
		// was tapped.
		case R.id.ll_hotel_option:
			handleHotelToggle();
			break;
		case R.id.cb_trip_option:
			handleHotelToggle();
			break;
		case R.id.ll_check_in:
			showCheckinDialog();
			break;
		case R.id.ll_check_out:
			showCheckoutDialog();
			break;
		// Removing a room only lowers the count; its Room object is left in place but is no longer
		// read by the search loop.
		case R.id.tv_room_count_minus:
			if (roomCount > 1) {
				roomCount--;
				showRooms();
			}
			break;
		// Adding raises the count and then puts a new Room in the slot just shown. Example: going
		// from 3 to 4 rooms shows room 4 and replaces rooms[3].
		case R.id.tv_room_count_plus:
			if (roomCount < 5) {
				roomCount++;
				showRooms();
				// After the increment roomCount is between 2 and 5, so the final else handles only
				// the fifth room.
				if (roomCount == 2) {
					rooms[1] = new Room();
				} else if (roomCount == 3) {
					rooms[2] = new Room();
				} else if (roomCount == 4) {
					rooms[3] = new Room();
				} else {
					rooms[4] = new Room();
				}
			}
			break;
		// **************Room1*******************//
		case R.id.tv_adult_minus_room1:
			if (rooms[0].adult_count > 1) {
				rooms[0].adult_count--;
				tvadult1_count.setText(String.valueOf(rooms[0].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room1:
			if (rooms[0].adult_count < 4) {
				rooms[0].adult_count++;
				tvadult1_count.setText(String.valueOf(rooms[0].adult_count));
			}
			break;
		// Dropping to one child hides the second age row and puts its spinner back on age 1.
		// Dropping to none hides the first row the same way, so ages shown match the child count.
		case R.id.tv_child_minus_room1:
			if (rooms[0].child_count > 0) {
				rooms[0].child_count--;
				tvchild1_count.setText(String.valueOf(rooms[0].child_count));
				if (rooms[0].child_count == 1) {
					llChild2Room1.setVisibility(View.GONE);
					spChild2room1.setSelection(0);
				} else if (rooms[0].child_count == 0) {
					llChild1Room1.setVisibility(View.GONE);
					spChild1room1.setSelection(0);
				}
			}
			break;
		// Children per room are capped at 2, and each added child reveals the next age row.
		case R.id.tv_child_plus_room1:
			if (rooms[0].child_count < 2) {
				rooms[0].child_count++;
				tvchild1_count.setText(String.valueOf(rooms[0].child_count));
				if (rooms[0].child_count == 1) {
					llChild1Room1.setVisibility(View.VISIBLE);
				} else if (rooms[0].child_count == 2) {
					llChild2Room1.setVisibility(View.VISIBLE);
				}
			}
			break;
		// **************Room2*******************//
		case R.id.tv_adult_minus_room2:
			if (rooms[1].adult_count > 1) {
				rooms[1].adult_count--;
				tvadult2_count.setText(String.valueOf(rooms[1].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room2:
			if (rooms[1].adult_count < 4) {
				rooms[1].adult_count++;
				tvadult2_count.setText(String.valueOf(rooms[1].adult_count));
			}
			break;
		case R.id.tv_child_minus_room2:
			if (rooms[1].child_count > 0) {
				rooms[1].child_count--;
				tvchild2_count.setText(String.valueOf(rooms[1].child_count));
				if (rooms[1].child_count == 1) {
					llChild2Room2.setVisibility(View.GONE);
					spChild2room2.setSelection(0);
				} else if (rooms[1].child_count == 0) {
					llChild1Room2.setVisibility(View.GONE);
					spChild1room2.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room2:
			if (rooms[1].child_count < 2) {
				rooms[1].child_count++;
				tvchild2_count.setText(String.valueOf(rooms[1].child_count));
				if (rooms[1].child_count == 1) {
					llChild1Room2.setVisibility(View.VISIBLE);
				} else if (rooms[1].child_count == 2) {
					llChild2Room2.setVisibility(View.VISIBLE);
				}
			}

			break;
		// **************Room3*******************//
		case R.id.tv_adult_minus_room3:
			if (rooms[2].adult_count > 1) {
				rooms[2].adult_count--;
				tvadult3_count.setText(String.valueOf(rooms[2].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room3:
			if (rooms[2].adult_count < 4) {
				rooms[2].adult_count++;
				tvadult3_count.setText(String.valueOf(rooms[2].adult_count));
			}
			break;
		case R.id.tv_child_minus_room3:
			if (rooms[2].child_count > 0) {
				rooms[2].child_count--;
				tvchild3_count.setText(String.valueOf(rooms[2].child_count));
				if (rooms[2].child_count == 1) {
					llChild2Room3.setVisibility(View.GONE);
					spChild2room3.setSelection(0);
				} else if (rooms[2].child_count == 0) {
					llChild1Room3.setVisibility(View.GONE);
					spChild1room3.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room3:
			if (rooms[2].child_count < 2) {
				rooms[2].child_count++;
				tvchild3_count.setText(String.valueOf(rooms[2].child_count));
				if (rooms[2].child_count == 1) {
					llChild1Room3.setVisibility(View.VISIBLE);
				} else if (rooms[2].child_count == 2) {
					llChild2Room3.setVisibility(View.VISIBLE);
				}
			}
			break;
		// **************Room4*******************//
		case R.id.tv_adult_minus_room4:
			if (rooms[3].adult_count > 1) {
				rooms[3].adult_count--;
				tvadult4_count.setText(String.valueOf(rooms[3].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room4:
			if (rooms[3].adult_count < 4) {
				rooms[3].adult_count++;
				tvadult4_count.setText(String.valueOf(rooms[3].adult_count));
			}
			break;
		case R.id.tv_child_minus_room4:
			if (rooms[3].child_count > 0) {
				rooms[3].child_count--;
				tvchild4_count.setText(String.valueOf(rooms[3].child_count));
				if (rooms[3].child_count == 1) {
					llChild2Room4.setVisibility(View.GONE);
					spChild2room4.setSelection(0);
				} else if (rooms[3].child_count == 0) {
					llChild1Room4.setVisibility(View.GONE);
					spChild1room4.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room4:
			if (rooms[3].child_count < 2) {
				rooms[3].child_count++;
				tvchild4_count.setText(String.valueOf(rooms[3].child_count));
				if (rooms[3].child_count == 1) {
					llChild1Room4.setVisibility(View.VISIBLE);
				} else if (rooms[3].child_count == 2) {
					llChild2Room4.setVisibility(View.VISIBLE);
				}
			}
			break;
		// **************Room5*******************//
		case R.id.tv_adult_minus_room5:
			if (rooms[4].adult_count > 1) {
				rooms[4].adult_count--;
				tvadult5_count.setText(String.valueOf(rooms[4].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room5:
			if (rooms[4].adult_count < 4) {
				rooms[4].adult_count++;
				tvadult5_count.setText(String.valueOf(rooms[4].adult_count));
			}
			break;
		case R.id.tv_child_minus_room5:
			if (rooms[4].child_count > 0) {
				rooms[4].child_count--;
				tvchild5_count.setText(String.valueOf(rooms[4].child_count));
				if (rooms[4].child_count == 1) {
					llChild2Room5.setVisibility(View.GONE);
					spChild2room5.setSelection(0);
				} else if (rooms[4].child_count == 0) {
					llChild1Room5.setVisibility(View.GONE);
					spChild1room5.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room5:
			if (rooms[4].child_count < 2) {
				rooms[4].child_count++;
				tvchild5_count.setText(String.valueOf(rooms[4].child_count));
				if (rooms[4].child_count == 1) {
					llChild1Room5.setVisibility(View.VISIBLE);
				} else if (rooms[4].child_count == 2) {
					llChild2Room5.setVisibility(View.VISIBLE);
				}
			}
			break;
		// The search button is the only path that builds and opens the result address.
		case R.id.btn_search:
			searchFlightHotel();
			break;
		default:
			break;
		}

	}

	/**
	 * Swaps the codes and city names, animates the swap, and saves both codes so the next start of
	 * the fragment opens with the swapped route.
	 */
	public void changeDepartReturn() {
		String temp = strFromCode;
		strFromCode = strToCode;
		strToCode = temp;
		temp = strFromCity;
		strFromCity = strToCity;
		strToCity = temp;
		ivChangeDepartReturn.startAnimation(rotateAnim);
		tvFromCode.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));
		tvFromCode.setText(strFromCode);
		tvFromtCity.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));
		tvFromtCity.setText(strFromCity);
		tvToCode.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));
		tvToCode.setText(strToCode);
		tvToCity.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));
		tvToCity.setText(strToCity);
		// commit writes the preferences synchronously before returning; backMethod reads the same
		// keys on the next start.
		SharedPreferences sharedpreferences = this.getActivity()
				.getSharedPreferences("default_values",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("strFromCode", strFromCode);
		editor.putString("strToCode", strToCode);
		editor.commit();
	}

	/**
	 * Opens a full-screen translucent picker at the top of the screen whose text box suggests
	 * airports from arrayAirport, and sets the origin from the entry the user taps.
	 */
	public void showFromDialog() {
		final Dialog fromDialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent);
		fromDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fromDialog.getWindow().setGravity(Gravity.TOP);
		fromDialog.setContentView(R.layout.from);
		final AutoCompleteTextView fromactv = (AutoCompleteTextView) fromDialog
				.findViewById(R.id.autoCompleteTextView1d);
		final TextView no_match_tv = (TextView) fromDialog
				.findViewById(R.id.tv_no_match);
		fromactv.setText(null);
		final InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open for typing. The toggle in the item handler switches it again
		// when an airport is chosen.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		OnItemClickListener onitem = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				strFrom = fromactv.getText().toString();
				// Entries come from loadAssets as "City - Name - CountryName - Code". Splitting on
				// " - " gives the code in field 3 (spaces removed) and the city in field 0, and
				// keeps a "-" inside a name, as in "Sharm El-Sheikh".
				String[] parts = strFrom.split(" - ");
				assert (parts.length == 4);
				strFromCode = parts[3];
				strFromCode = strFromCode.replace(" ", "");
				strFromCity = parts[0];
				tvFromCode.setText(strFromCode);
				tvFromtCity.setText(strFromCity);
				// Only the origin code is saved; the city is looked up again from the code by
				// getCity on the next start.
				SharedPreferences sharedpreferences = getActivity()
						.getSharedPreferences("default_values",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("strFromCode", strFromCode);
				editor.commit();
				fromDialog.dismiss();
			}
		};
		// On every text change, the suggestions are rebuilt as the airport entries that contain
		// the typed text anywhere, ignoring case.
		fromactv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String filter = s.toString().toLowerCase();
				ArrayList<String> listItems = new ArrayList<String>();
				for (String listItem : arrayAirport) {
					if (listItem.toLowerCase().contains(filter)) {
						listItems.add(listItem);
					}
				}
				// The no-match label is shown only while the filter yields nothing, and hidden
				// again once something matches.
				if (listItems.size() == 0) {
					if (no_match_tv.getVisibility() == View.GONE)
						no_match_tv.setVisibility(View.VISIBLE);
				} else {
					if (no_match_tv.getVisibility() == View.VISIBLE)
						no_match_tv.setVisibility(View.GONE);
				}
				// A new adapter is created for each change instead of filtering the old one, so
				// the suggestion list always reflects the latest text.
				ArrayAdapter<String> adapt = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1,
						listItems);
				fromactv.setAdapter(adapt);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		fromactv.setOnItemClickListener(onitem);
		fromDialog.show();
	}

	/**
	 * Same flow as showFromDialog, but it fills the destination fields and saves only the
	 * "strToCode" key.
	 */
	public void showToDialog() {
		final Dialog toDialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent);
		toDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toDialog.getWindow().setGravity(Gravity.TOP);
		toDialog.setContentView(R.layout.to);
		final AutoCompleteTextView toactv = (AutoCompleteTextView) toDialog
				.findViewById(R.id.autoCompleteTextView1e);
		final TextView no_match_tv = (TextView) toDialog
				.findViewById(R.id.tv_no_match);
		toactv.setText(null);
		final InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		OnItemClickListener onitem = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				strTo = toactv.getText().toString();
				// The entry is split the same way as in the origin dialog: field 3 without spaces
				// is the code and field 0 is the city.
				String[] parts = strTo.split(" - ");
				assert (parts.length == 4);
				strToCode = parts[3];
				strToCode = strToCode.replace(" ", "");
				strToCity = parts[0];
				tvToCode.setText(strToCode);
				tvToCity.setText(strToCity);
				SharedPreferences sharedpreferences = getActivity()
						.getSharedPreferences("default_values",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("strToCode", strToCode);
				editor.commit();
				toDialog.dismiss();
			}
		};
		toactv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String filter = s.toString().toLowerCase();
				ArrayList<String> listItems = new ArrayList<String>();
				for (String listItem : arrayAirport) {
					if (listItem.toLowerCase().contains(filter)) {
						listItems.add(listItem);
					}
				}
				if (listItems.size() == 0) {
					if (no_match_tv.getVisibility() == View.GONE)
						no_match_tv.setVisibility(View.VISIBLE);
				} else {
					if (no_match_tv.getVisibility() == View.VISIBLE)
						no_match_tv.setVisibility(View.GONE);
				}
				ArrayAdapter<String> adapt = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1,
						listItems);
				toactv.setAdapter(adapt);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		toactv.setOnItemClickListener(onitem);
		toDialog.show();
	}

	/**
	 * Opens a single-date calendar for the depart date, with the current depart date already
	 * selected.
	 */
	public void showDepartDateDialog() {
		dialogView = (CalendarPickerView) getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_customized, null, false);
		// Departure can be any day from today up to, but not including, today plus 311 days.
		dialogView.init(currday.getTime(), nextYearCheckin.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(selDepart);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		OnDateSelectedListener ondate = new OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {
			}

			@Override
			public void onDateSelected(Date date) {
				// Picking a depart date D resets every dependent date. Check-in becomes D, and
				// return and checkout become D+1. The check-in range becomes [D, D+1) and the
				// checkout range [D+1, D+2). return_min (D+1) also becomes the earliest date the
				// return picker offers.
				selDepart = dialogView.getSelectedDate();
				checkin_min = dialogView.getSelectedDate();
				selCheckin = dialogView.getSelectedDate();
				Calendar cal = Calendar.getInstance();
				cal.setTime(dialogView.getSelectedDate());
				cal.add(Calendar.DAY_OF_YEAR, 1);
				checkout_min = cal.getTime();
				return_min = cal.getTime();
				cal.add(Calendar.DAY_OF_YEAR, 1);
				checkout_max = cal.getTime();
				selReturn = return_min;
				selCheckout = checkout_min;
				checkin_max = return_min;
				String text = String.valueOf(dialogView.getSelectedDate());

				String[] parts = text.split(" ");
				String day = parts[0];
				String month = parts[1];
				String date1 = parts[2];
				String year = parts[5];
				tvDepartDate.setText(date1);
				tvDepartDay.setText(day);
				tvDepartMonth.setText(month);
				tvDepartYear.setText(year);
				strDepartDate = date1 + month + year;
				tvCheckinDate.setText(date1);
				tvCheckinDay.setText(day);
				tvCheckinMonth.setText(month);
				tvCheckinYear.setText(year);
				strCheckInDate = date1 + month + year;
				String text1 = String.valueOf(checkout_min);

				String[] parts1 = text1.split(" ");
				day = parts1[0];
				month = parts1[1];
				date1 = parts1[2];
				year = parts1[5];
				tvCheckoutDate.setText(date1);
				tvCheckoutDay.setText(day);
				tvCheckoutMonth.setText(month);
				tvCheckoutYear.setText(year);
				strCheckOutDate = date1 + month + year;
				str_ReturnDate = date1 + month + year;
				tvReturnDate.setText(date1);
				tvReturnDay.setText(day);
				tvReturnMonth.setText(month);
				tvReturnYear.setText(year);
				// Dismissing runs the dismiss listener installed below, which re-enables the
				// depart row.
				alert.dismiss();
			}

		};
		dialogView.setOnDateSelectedListener(ondate);
		// The dialog is kept in the shared alert field so the date callback above can close it.
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
			}
		});
		alert.show();
		// The row is disabled while the dialog is up, so a second tap cannot open another picker;
		// the dismiss listener turns it back on.
		llDepartDate.setEnabled(false);
		alert.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				llDepartDate.setEnabled(true);

			}
		});
	}

	/**
	 * Opens a single-date calendar for the return date and, on a pick, narrows the hotel ranges to
	 * end by the return date.
	 */
	public void showReturnDateDialog() {
		dialogView = (CalendarPickerView) getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_customized, null, false);
		// return_min is the day after the depart date, so a return on the depart day itself cannot
		// be picked. The window ends at nextYearCheckout, two days later than the depart window.
		dialogView.init(return_min, nextYearCheckout.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(selReturn);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		OnDateSelectedListener ondate = new OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {
			}

			// For return date R, check-in may be chosen before R and checkout up to R. Example:
			// return on day D+4 gives check-in range [depart, D+4) and checkout range
			// [checkout_min, D+5).
			public void onDateSelected(Date date) {
				String text = String.valueOf(dialogView.getSelectedDate());
				selReturn = dialogView.getSelectedDate();
				checkin_max = dialogView.getSelectedDate();
				Calendar cal = Calendar.getInstance();
				cal.setTime(dialogView.getSelectedDate());
				cal.add(Calendar.DAY_OF_YEAR, 1);
				checkout_max = cal.getTime();
				String[] parts = text.split(" ");
				String day = parts[0];
				String month = parts[1];
				String date1 = parts[2];
				String year = parts[5];
				tvReturnDay.setText(day);
				tvReturnDate.setText(date1);
				tvReturnMonth.setText(month);
				tvReturnYear.setText(year);
				str_ReturnDate = date1 + month + year;
				// Check-in is moved back to checkin_min, the depart date, whenever a return date
				// is picked.
				selCheckin = checkin_min;
				String text2 = String.valueOf(checkin_min);
				String[] parts2 = text2.split(" ");
				day = parts2[0];
				month = parts2[1];
				date1 = parts2[2];
				year = parts2[5];
				tvCheckinDay.setText(day);
				tvCheckinDate.setText(date1);
				tvCheckinMonth.setText(month);
				tvCheckinYear.setText(year);
				strCheckInDate = date1 + month + year;
				System.out.println("strCheckInDate" + strCheckInDate);
				// checkinChanged is true only after the check-in picker has been closed, so a
				// changed check-in date is not carried into checkout here. Checkout falls back to one day
				// after the depart date. Example: depart on day D with check-in moved to D+2 gives
				// checkout D+1 after a new return date is picked. Without a check-in change,
				// checkout_min is kept as it was.
				// A return pick clears the flag; closing the picker without a pick does not.
				if (checkinChanged) {
					checkout_min = checkin_min;
					cal = Calendar.getInstance();
					cal.setTime(checkout_min);
					cal.add(Calendar.DAY_OF_YEAR, 1);
					checkout_min = cal.getTime();
				}
				checkinChanged = false;
				// The checkout display and selection are always rewritten from checkout_min,
				// whichever branch ran.
				selCheckout = checkout_min;
				String text1 = String.valueOf(checkout_min);
				String[] parts1 = text1.split(" ");
				day = parts1[0];
				month = parts1[1];
				date1 = parts1[2];
				year = parts1[5];
				tvCheckoutDay.setText(day);
				tvCheckoutDate.setText(date1);
				tvCheckoutMonth.setText(month);
				tvCheckoutYear.setText(year);
				strCheckOutDate = date1 + month + year;
				alert.dismiss();
			}

		};
		dialogView.setOnDateSelectedListener(ondate);
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
			}
		});
		alert.show();
		llReturnDate.setEnabled(false);
		alert.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				llReturnDate.setEnabled(true);

			}
		});
	}

	/**
	 * Set to true when the check-in picker is dismissed and cleared when a return date is picked.
	 * It tells the return-date handler whether checkout_min must be rebuilt from
	 * checkin_min.
	 */
	boolean checkinChanged = false;

	/**
	 * Each call flips blHotel and shows or hides the check-in/checkout row; searchFlightHotel
	 * decides on the hotel part from the checkbox, which this keeps equal to blHotel.
	 */
	private void handleHotelToggle() {
		if (blHotel) {
			llHotelDate.setVisibility(View.GONE);
			blHotel = false;
		} else {
			llHotelDate.setVisibility(View.VISIBLE);
			blHotel = true;
		}
		cbTripOption.setChecked(blHotel);
	}

	/**
	 * Opens the check-in calendar limited to [checkin_min, checkin_max), which runs from the
	 * depart date up to the day before the return date.
	 */
	public void showCheckinDialog() {
		dialogView = (CalendarPickerView) getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_customized, null, false);
		dialogView.init(checkin_min, checkin_max)
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(selCheckin);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		OnDateSelectedListener ondate = new OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {
			}

			// Picking check-in C moves the checkout floor and selection to C+1. Example: check-in
			// on day D+1 sets checkout to D+2, while checkout_max keeps its earlier value.
			public void onDateSelected(Date date) {
				selCheckin = dialogView.getSelectedDate();
				String text = String.valueOf(dialogView.getSelectedDate());
				Calendar cal = Calendar.getInstance();
				cal.setTime(dialogView.getSelectedDate());
				cal.add(Calendar.DAY_OF_YEAR, 1);
				checkout_min = cal.getTime();
				selCheckout = checkout_min;
				String[] parts = text.split(" ");
				String day = parts[0];
				String month = parts[1];
				String date1 = parts[2];
				String year = parts[5];
				tvCheckinDay.setText(day);
				tvCheckinDate.setText(date1);
				tvCheckinMonth.setText(month);
				tvCheckinYear.setText(year);
				strCheckInDate = date1 + month + year;

				String text1 = String.valueOf(checkout_min);
				String[] parts1 = text1.split(" ");
				day = parts1[0];
				month = parts1[1];
				date1 = parts1[2];
				year = parts1[5];
				tvCheckoutDay.setText(day);
				tvCheckoutDate.setText(date1);
				tvCheckoutMonth.setText(month);
				tvCheckoutYear.setText(year);
				strCheckOutDate = date1 + month + year;
				alert.dismiss();
			}

		};
		dialogView.setOnDateSelectedListener(ondate);
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
			}
		});
		alert.show();
		llCheckinDate.setEnabled(false);
		alert.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				llCheckinDate.setEnabled(true);
				// The flag is set on every dismissal of this picker, including one closed without
				// choosing a date.
				checkinChanged = true;

			}
		});
	}

	/**
	 * Opens the checkout calendar limited to [checkout_min, checkout_max), and stores the chosen
	 * date without changing any other bound.
	 */
	public void showCheckoutDialog() {
		dialogView = (CalendarPickerView) getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_customized, null, false);
		dialogView.init(checkout_min, checkout_max)
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(selCheckout);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		OnDateSelectedListener ondate = new OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {
			}

			public void onDateSelected(Date date) {
				selCheckout = dialogView.getSelectedDate();
				String text = String.valueOf(dialogView.getSelectedDate());
				String[] parts = text.split(" ");
				String day = parts[0];
				String month = parts[1];
				String date1 = parts[2];
				String year = parts[5];
				tvCheckoutDay.setText(day);
				tvCheckoutDate.setText(date1);
				tvCheckoutMonth.setText(month);
				tvCheckoutYear.setText(year);
				strCheckOutDate = date1 + month + year;
				alert.dismiss();
			}

		};
		dialogView.setOnDateSelectedListener(ondate);
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
			}
		});
		alert.show();
		llCheckoutDate.setEnabled(false);
		alert.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				llCheckoutDate.setEnabled(true);

			}
		});
	}

	/**
	 * Shows rooms 1 to roomCount and hides the rest. For each hidden room it resets the counter
	 * texts and hides the age rows, putting the age spinners back on age 1, so a room shown again
	 * starts from a clean form.
	 */
	public void showRooms() {
		tvRoomCount.setText(String.valueOf(roomCount));
		// Each branch resets only the rooms above the new count. Example: roomCount 2 hides rooms
		// 3 to 5 and resets their views, leaving rooms 1 and 2 as they were.
		if (roomCount == 1) {
			llRoom2.setVisibility(View.GONE);
			llRoom3.setVisibility(View.GONE);
			llRoom4.setVisibility(View.GONE);
			llRoom5.setVisibility(View.GONE);
			// Reset adult counts
			tvadult2_count.setText("2");
			tvadult3_count.setText("2");
			tvadult4_count.setText("2");
			tvadult5_count.setText("2");
			// Reset child counts
			tvchild2_count.setText("0");
			tvchild3_count.setText("0");
			tvchild4_count.setText("0");
			tvchild5_count.setText("0");
			// Hide child age layouts
			llChild1Room2.setVisibility(View.GONE);
			llChild2Room2.setVisibility(View.GONE);
			llChild1Room3.setVisibility(View.GONE);
			llChild2Room3.setVisibility(View.GONE);
			llChild1Room4.setVisibility(View.GONE);
			llChild2Room4.setVisibility(View.GONE);
			llChild1Room5.setVisibility(View.GONE);
			llChild2Room5.setVisibility(View.GONE);
			// Reset child age spinners
			spChild1room2.setSelection(0);
			spChild2room2.setSelection(0);
			spChild1room3.setSelection(0);
			spChild2room3.setSelection(0);
			spChild1room4.setSelection(0);
			spChild2room4.setSelection(0);
			spChild1room5.setSelection(0);
			spChild2room5.setSelection(0);
		} else if (roomCount == 2) {
			llRoom2.setVisibility(View.VISIBLE);
			llRoom3.setVisibility(View.GONE);
			llRoom4.setVisibility(View.GONE);
			llRoom5.setVisibility(View.GONE);
			// Reset adult counts
			tvadult3_count.setText("2");
			tvadult4_count.setText("2");
			tvadult5_count.setText("2");
			// Reset child counts
			tvchild3_count.setText("0");
			tvchild4_count.setText("0");
			tvchild5_count.setText("0");
			// Hide child age layouts
			llChild1Room3.setVisibility(View.GONE);
			llChild2Room3.setVisibility(View.GONE);
			llChild1Room4.setVisibility(View.GONE);
			llChild2Room4.setVisibility(View.GONE);
			llChild1Room5.setVisibility(View.GONE);
			llChild2Room5.setVisibility(View.GONE);
			// Reset child age spinners
			spChild1room3.setSelection(0);
			spChild2room3.setSelection(0);
			spChild1room4.setSelection(0);
			spChild2room4.setSelection(0);
			spChild1room5.setSelection(0);
			spChild2room5.setSelection(0);

		} else if (roomCount == 3) {
			llRoom3.setVisibility(View.VISIBLE);
			llRoom4.setVisibility(View.GONE);
			llRoom5.setVisibility(View.GONE);
			// Reset adult counts
			tvadult4_count.setText("2");
			tvadult5_count.setText("2");
			// Reset child counts
			tvchild4_count.setText("0");
			tvchild5_count.setText("0");
			// Hide child age layouts
			llChild1Room4.setVisibility(View.GONE);
			llChild2Room4.setVisibility(View.GONE);
			llChild1Room5.setVisibility(View.GONE);
			llChild2Room5.setVisibility(View.GONE);
			// Reset child age spinners
			spChild1room4.setSelection(0);
			spChild2room4.setSelection(0);
			spChild1room5.setSelection(0);
			spChild2room5.setSelection(0);

		} else if (roomCount == 4) {
			llRoom4.setVisibility(View.VISIBLE);
			llRoom5.setVisibility(View.GONE);
			// Reset adult count
			tvadult5_count.setText("2");
			// Reset child count
			tvchild5_count.setText("0");
			// Hide child age layouts
			llChild1Room5.setVisibility(View.GONE);
			llChild2Room5.setVisibility(View.GONE);
			// Reset child age spinners
			spChild1room5.setSelection(0);
			spChild2room5.setSelection(0);

		} else if (roomCount == 5) {
			llRoom5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens a search box over arrayCountry; choosing an entry shows the country name and keeps its
	 * code for the search address.
	 */
	public void showNationalityDialog() {
		final Dialog nationDialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent);
		nationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nationDialog.getWindow().setGravity(Gravity.TOP);
		nationDialog.setContentView(R.layout.nationality);
		final AutoCompleteTextView countryACT = (AutoCompleteTextView) nationDialog
				.findViewById(R.id.autoCompleteTextView1e);
		final TextView no_match_tv = (TextView) nationDialog
				.findViewById(R.id.tv_no_match);
		countryACT.setText(null);
		final InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		OnItemClickListener onitem = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				strNationality = countryACT.getText().toString();
				// Entries are "CountryName - CountryCode": field 1 without spaces becomes
				// strNationality for the address, and field 0, trimmed, is shown to the user.
				String[] parts = strNationality.split(" - ");
				strNationality = parts[1].replace(" ", "");
				tvNationality.setText(parts[0].trim());
				imgbtnClearNationality.setVisibility(View.VISIBLE);
				nationDialog.dismiss();
			}
		};
		countryACT.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String filter = s.toString().toLowerCase();
				ArrayList<String> listItems = new ArrayList<String>();
				for (String listItem : arrayCountry) {
					if (listItem.toLowerCase().contains(filter)) {
						listItems.add(listItem);
					}
				}
				if (listItems.size() == 0) {
					if (no_match_tv.getVisibility() == View.GONE)
						no_match_tv.setVisibility(View.VISIBLE);
				} else {
					if (no_match_tv.getVisibility() == View.VISIBLE)
						no_match_tv.setVisibility(View.GONE);
				}
				ArrayAdapter<String> adapt = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1,
						listItems);
				countryACT.setAdapter(adapt);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		countryACT.setOnItemClickListener(onitem);

		nationDialog.show();
	}

	/**
	 * Returns field 0 of the first airport entry whose code field, with spaces removed, equals
	 * cityCode ignoring case, or null when none does or when cityCode is the empty string.
	 */
	public String getCity(String cityCode) {
		String filter = cityCode.toLowerCase();
		String city = null;
		for (String listItem : arrayAirport) {

			// The substring test is a cheap pre-check. The code comparison then rejects entries
			// where the letters only appear inside a city, airport or country name.
			if (listItem.toLowerCase().contains(filter)) {
				String[] parts = listItem.split(" - ");
				if (parts[3].replace(" ", "").equalsIgnoreCase(cityCode)) {
					city = parts[0];
					break;
				}
			}
		}
		return city;
	}

	/**
	 * Checks for a connection, then that the two airports differ, then for a nationality, then
	 * each room's children, then the total passenger count. Only when all pass does it build the
	 * address and open SearchPage.
	 */
	private void searchFlightHotel() {
		String strPassenger = "";
		int total_tickets = 0;
		if (cf.isConnectingToInternet()) {
			if (!strFromCode.equalsIgnoreCase(strToCode)) {
				// Both legs go into one segment. Example: KWI to DXB gives "KWI-DXB-" plus the
				// depart date, "_DXB-KWI-" plus the return date, and a closing "_".
				String strFromToCode = strFromCode + "-" + strToCode + "-"
						+ strDepartDate + "_" + strToCode + "-" + strFromCode
						+ "-" + str_ReturnDate + "_";
				if (strNationality != null && !strNationality.equals("")) {
					for (int i = 0; i < roomCount; i++) {

						// The total counts every adult and child across the shown rooms, and is
						// checked against the limit after the loop.
						total_tickets = total_tickets + rooms[i].getAdultCount()
								+ rooms[i].getChildCount();
						// Each room adds "adults-children-age1-age2," with unused ages omitted or
						// zero. Example: 2 adults and no children gives "2-0,"; 1 adult with a
						// child aged 5 gives "1-1-5-0,". The trailing comma is kept in the
						// address.
						if (rooms[i].getChildCount() == 0)
							strPassenger = strPassenger + rooms[i].getAdultCount() + "-"
									+ rooms[i].getChildCount() + ",";
						else if (rooms[i].getChildCount() == 1)
							strPassenger = strPassenger + rooms[i].getAdultCount() + "-"
									+ rooms[i].getChildCount() + "-"
									+ rooms[i].getChild1Age() + "-" + "0,";
						else {
							// The adult count never drops below 1 and the spinner ages start at 1.
							// This test therefore rejects a room of one adult with two children
							// both aged 1, and names the room number (i+1) in the alert.
							if (rooms[i].getAdultCount() < 2
									&& rooms[i].getChild1Age() < 2
									&& rooms[i].getChild2Age() < 2) {
								// In English the room number is appended after a space; in the
								// other language the message resource is a format string that
								// receives the number.
								if (CommonFunctions.lang
										.equalsIgnoreCase("en")) {
									showAlert(getResources().getString(
											R.string.err_child_grt_adult)
											+ " " + (i + 1));
								} else {
									showAlert(String
											.format(getResources()
													.getString(
															R.string.err_child_grt_adult),
													(i + 1)));
								}
								return;
							} else {

								strPassenger = strPassenger
										+ rooms[i].getAdultCount() + "-"
										+ rooms[i].getChildCount() + "-"
										+ rooms[i].getChild1Age() + "-"
										+ rooms[i].getChild2Age() + ",";
							}
						}
					}
					// At most 9 passengers in total are allowed. Example: three rooms of 2 adults
					// and 2 children give 12 and show the limit alert instead.
					if(total_tickets<=9){
					String url;
					// With the hotel option ticked, the address ends "/False/" plus the check-in
					// and checkout strings; without it, it ends with "/True" and carries no hotel
					// dates.
					if (cbTripOption.isChecked()) {
						url = main_url + strFromToCode + "/" + strNationality
								+ "/" + strPassenger + "/" + strClass
								+ "/False/" + strCheckInDate + "/"
								+ strCheckOutDate;
					} else {
						url = main_url + strFromToCode + "/" + strNationality
								+ "/" + strPassenger + "/" + strClass
								+ "/True";
					}
					
					System.out.println("URL " + url);
					// SearchPage receives the finished address in the "url" extra.
					Intent intent = new Intent(getActivity(), SearchPage.class);
					intent.putExtra("url", url);
					startActivity(intent);
					}
					else{ // too many passengers
						showAlert(getResources().getString(R.string.error_search_lmt));
					}
				} else {
					showAlert(getResources().getString(
							R.string.err_msg_select_nation));
				}
			} else {
				showAlert(getResources().getString(
						R.string.error_msg_same_dep_arr));
			}
		} else {
			noInternetAlert();
		}
	}

	/**
	 * Shows a plain error dialog with the shared error title and an OK button that only closes it.
	 */
	public void showAlert(String errorMsg) {
		String titleMsg = getResources().getString(R.string.error_title);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(titleMsg);
		alertDialog.setMessage(errorMsg);
		alertDialog.setPositiveButton(getResources().getString(R.string.ok),
				null);
		alertDialog.show();
	}

	/**
	 * Offers to open the system wireless settings, or to cancel, when there is no connection.
	 */
	public void noInternetAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(getResources().getString(
				R.string.error_no_internet_title));
		alertDialog.setMessage(getResources().getString(
				R.string.error_no_internet_msg));
		alertDialog.setPositiveButton(
				getResources().getString(R.string.error_no_internet_settings),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().startActivity(
								new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				});
		alertDialog.setNegativeButton(
				getResources().getString(R.string.error_no_internet_cancel),
				null);
		alertDialog.show();
	}

	/**
	 * Runs on backMethod's worker thread. It reads the airport list for the current language and
	 * the country list from assets and turns their JSON into the display strings the search
	 * dialogs filter.
	 */
	private void loadAssets() {
		InputStream is = null;
		InputStream cs = null;
		try {
			if (CommonFunctions.lang.equalsIgnoreCase("en"))
				is = am.open("airportlist.txt");
			else
				is = am.open("airportslistarabic.txt");
			cs = am.open("countrylist.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("Testing", "Starting to read");
		BufferedReader airportReader = null;
		BufferedReader countryReader = null;
		try {
			airportReader = new BufferedReader(new InputStreamReader(is));
			countryReader = new BufferedReader(new InputStreamReader(cs));

			StringBuilder airport_str = new StringBuilder();
			StringBuilder country_str = new StringBuilder();
			String line = "";
			// Lines are joined without separators, which is enough for the JSON parser, since JSON
			// ignores line breaks between tokens.
			while ((line = airportReader.readLine()) != null) {
				airport_str.append(line);
			}
			while ((line = countryReader.readLine()) != null) {
				country_str.append(line);
			}
			String airport = airport_str.toString();
			String country = country_str.toString();
			arrayAirport = new ArrayList<String>();
			arrayCountry = new ArrayList<String>();

			// The airport file must hold an object with an "airportlist" array whose items have
			// City, Name, CountryName and Code; the " - " joins here are what the dialogs and
			// getCity split on.
			if (airport != null) {
				JSONObject jsonObject = new JSONObject(airport);
				JSONArray jArray = jsonObject.getJSONArray("airportlist");
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject object = jArray.getJSONObject(i);
					String airportname = object.getString("City") + " - "
							+ object.getString("Name") + " - "
							+ object.getString("CountryName") + " - "
							+ object.getString("Code");

					arrayAirport.add(airportname);

				}
			}
			if (country != null) {
				JSONObject jsonObject = new JSONObject(country);
				JSONArray jArray = jsonObject.getJSONArray("countrylist");
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject object = jArray.getJSONObject(i);
					// The country file must hold a "countrylist" array of CountryName and
					// CountryCode items.
					String country_entry = object.getString("CountryName") + " - "
							+ object.getString("CountryCode");
					arrayCountry.add(country_entry);
				}
			}
			is.close();
			cs.close();
			airportReader.close();
			countryReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (airportReader != null) {
				try {
					airportReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Restores saved airports and shows a progress dialog on the main thread, loads the asset
	 * lists in the background, then fills in the city names once the lists exist.
	 */
	public class backMethod extends AsyncTask<Void, String, Void> {
		/**
		 * Read when the task object is created in onCreateView, while the fragment is attached to
		 * its activity.
		 */
		SharedPreferences sharedpreferences = getActivity()
				.getSharedPreferences("default_values", Context.MODE_PRIVATE);

		@Override
		protected void onPreExecute() {
			// Saved codes override the defaults from initialize; with nothing saved, KWI and DXB
			// are used again.
			strFromCode = sharedpreferences.getString("strFromCode", "KWI");
			strToCode = sharedpreferences.getString("strToCode", "DXB");
			tvFromCode.setText(strFromCode);
			// City names are blanked until onPostExecute can look them up in the freshly loaded
			// list.
			tvFromtCity.setText("");
			tvToCode.setText(strToCode);
			tvToCity.setText("");
			// Intialize processdialog progress
			pg.setMessage("Loading");
			pg.setCancelable(false);
			// The dialog cannot be cancelled, so the form stays covered until loading ends.
			pg.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadAssets();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The city lookup runs only while the progress dialog is still showing, and getCity
			// may return null for a code not found in the list.
			if (pg.isShowing()) {
				pg.dismiss();
				strFromCity = getCity(strFromCode);
				strToCity = getCity(strToCode);
				tvFromtCity.setText(strFromCity);
				tvToCity.setText(strToCity);
			}
		}
	}

	/**
	 * Drops the room objects, lists and picker dates when the view goes away; initialize builds
	 * them all again on the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		rooms[0] = null;
		rooms[1] = null;
		rooms[2] = null;
		rooms[3] = null;
		rooms[4] = null;
		arrayAirport = null;
		arrayCountry = null;
		return_min = null;
		checkin_min = null;
		checkin_max = null;
		checkout_min = null;
		checkout_max = null;
		selDepart = null;
		selReturn = null;
		selCheckin = null;
		selCheckout = null;
		dialogView = null;
		super.onDestroyView();
	}
}
