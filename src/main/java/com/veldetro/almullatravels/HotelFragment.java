/*
 * Builds a hotel search form with a city, a nationality, check-in and check-out dates, and one to
 * five rooms, each with an adult count and up to two children with ages, then opens SearchPage
 * with a URL built from those choices. onCreateView starts a background task that reads the city
 * and country lists from assets into volatile lists, then initialize finds the views and sets
 * default dates and Room objects, and setListeners wires the controls. A single onClick dispatches
 * on view id. The counters update both a Room and its label, and showRooms keeps the room panels
 * in step with roomCount. The date and picker dialogs write the string fields that searchHotel
 * later joins into URL path segments.
 */
package com.veldetro.almullatravels;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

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
 * Acts as its own click listener, so every counter, panel and button registered in setListeners is
 * handled by the one switch in onClick.
 */
public class HotelFragment extends Fragment implements OnClickListener {
	
	/**
	 * The number in each name is the room it belongs to, from 1 to 5. The count labels show the
	 * values kept in rooms[n-1], and the Plus and Minus views are the tap targets that change
	 * them.
	 */
	TextView tvCity,tvNationality,tvCheckinDay,tvCheckinDate,tvCheckinMonth,tvCheckinYear,tvCheckoutDay,tvCheckoutDate,
	tvCheckoutMonth,tvCheckoutYear,tvRoomCount,tvadult1CountPlus,tvadult2CountPlus,tvadult3CountPlus,tvadult4CountPlus,
	tvadult5CountPlus,tvadult1CountMinus,tvadult2CountMinus,tvadult3CountMinus,tvadult4CountMinus,tvadult5CountMinus,
	tvchild1CountMinus,tvchild2CountMinus,tvchild3CountMinus,tvchild4CountMinus,tvchild5CountMinus,tvchild1CountPlus,
	tvchild2CountPlus,tvchild3CountPlus,tvchild4CountPlus,tvchild5CountPlus,tvaddRoom,tvremoveRoom,tvadult1_count,
	tvadult2_count,tvadult3_count,tvadult4_count,tvadult5_count,tvchild1_count,tvchild2_count,tvchild3_count,
	tvchild4_count,tvchild5_count;
	
	ImageButton imgbtnClearCity,imgbtnClearNationality;
	/**
	 * There are two age spinners per room, one for each possible child. Each one's selection is
	 * copied into the matching Room by the listeners in setListeners.
	 */
	Spinner spChild1room1, spChild1room2,spChild1room3,spChild1room4,spChild1room5,spChild2room1, spChild2room2,spChild2room3,
	spChild2room4,spChild2room5;
	
	Button searchbtn;
	/**
	 * Kept between 1 and 5 by the bounds in onClick. searchHotel reads only the first roomCount
	 * entries of rooms.
	 */
	int roomCount=1;
	/**
	 * selcheckindate and selCheckoutdate are the chosen dates that each picker preselects.
	 * minCheckout is the day after check-in and is the lowest date the checkout picker allows. The
	 * two nextYear dates are the upper ends of the picker ranges.
	 */
	Date minCheckout,selcheckindate,selCheckoutdate,nextYearCheckin,nextYearCheckout;
	/**
	 * The date strings hold day of month, month abbreviation and year run together, in the form
	 * used in the search URL. An empty strCity or strNationality means nothing has been chosen,
	 * and searchHotel refuses to search in that case.
	 */
	String strCheckinDate, str_CheckoutDate,strNationality, strCity, main_url=null;
	LinearLayout llCheckinDate,llCheckoutDate;
	LinearLayout llRoom1,llCityname,llNationality;
	LinearLayout llRoom2,llChild1Room1,llChild2Room1,llChild1Room2,llChild1Room3,llChild1Room4,llChild1Room5,
	llChild2Room2,llChild2Room3,llChild2Room4,llChild2Room5;
	LinearLayout llRoom3,llRoom4,llRoom5;
	
	Calendar currday;
	/**
	 * Written once on the background thread and read on the UI thread by the picker filters.
	 * volatile makes the finished list visible to the reader as soon as it is assigned.
	 */
	volatile ArrayList<String> arrayCity;
	volatile ArrayList<String> arrayCountry;
	/**
	 * A spinner position p always maps to age p+1. For example, position 4 gives "5".
	 */
	final String[] strchildAge = {"1", "2", "3", "4","5", "6", "7", "8","9", "10", "11"};
	CommonFunctions cf;
	/**
	 * Both are shared by the check-in and check-out pickers and always refer to whichever picker
	 * was opened last. The date listeners read dialogView and dismiss alert through these fields.
	 */
	private CalendarPickerView dialogView;
	AlertDialog alert;
	AssetManager am;
	/**
	 * Slot i holds the adults, children and child ages of room i+1. initialize fills all five
	 * slots, and onClick replaces a slot with a new Room whenever that room is added again.
	 */
	Room[] rooms = new Room[5];
	View rootView=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the application context, so this helper does not hold on to the activity.
		cf=new CommonFunctions(getActivity().getApplicationContext());
		rootView = inflater.inflate(R.layout.fragment_hotel, container, false);
       	// Stops the keyboard from resizing or panning the window while the picker dialogs are
       	// typing into it.
       	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
       	// Must be set before the task below starts, because loadAssets opens both files through
       	// am.
       	am = getActivity().getAssets();
       	// Runs in parallel with the rest of onCreateView. Until it finishes, the city and
       	// nationality filters find nothing.
       	new backMethod().execute();
		// initialize must run before setListeners, because setListeners attaches listeners to
		// views that are looked up only here.
		initialize();
		setListeners();
        return rootView;
	}
	/**
	 * Exists only to move loadAssets off the UI thread. It returns nothing, and its pre and post
	 * hooks do no extra work, so the results reach the UI only through arrayCity and arrayCountry.
	 */
	public class backMethod extends AsyncTask < Void,String, Void> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			}
		@Override
	    protected Void doInBackground(Void... unused) 
		{
			// Runs on a worker thread, so loadAssets must not touch any views.
			loadAssets();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
		}
	}
	/**
	 * Looks up every view, resets the selections and the five Room objects, and fills in the
	 * default stay, which is check-in today and check-out tomorrow. It also attaches the clear
	 * buttons and the age adapters.
	 */
	private void initialize() {
		
		// Any language code other than "en", compared without regard to case, falls back to the
		// "ar" base path.
		if(CommonFunctions.lang.equalsIgnoreCase("en")){
			main_url="http://www.booking-site.example/en/Home/Hotel/";			
		}
		else
		{
			main_url="http://www.booking-site.example/ar/Home/Hotel/";
		}
		tvCity=(TextView)rootView.findViewById(R.id.tv_city);
		tvNationality=(TextView)rootView.findViewById(R.id.tv_nationality);
		tvCheckinDay=(TextView)rootView.findViewById(R.id.tv_check_in_day);
		tvCheckinDate=(TextView)rootView.findViewById(R.id.tv_check_in_date);
		tvCheckinMonth=(TextView)rootView.findViewById(R.id.tv_check_in_month);
		tvCheckinYear=(TextView)rootView.findViewById(R.id.tv_check_in_year);
		tvCheckoutDay=(TextView)rootView.findViewById(R.id.tv_check_out_day);
		tvCheckoutDate=(TextView)rootView.findViewById(R.id.tv_check_out_date);
		tvCheckoutMonth=(TextView)rootView.findViewById(R.id.tv_check_out_month);
		tvCheckoutYear=(TextView)rootView.findViewById(R.id.tv_check_out_year);	
		llCheckinDate=(LinearLayout)rootView.findViewById(R.id.ll_check_in);
		llCheckoutDate=(LinearLayout)rootView.findViewById(R.id.ll_check_out);
		llRoom1=(LinearLayout)rootView.findViewById(R.id.ll_room1);
		llRoom2=(LinearLayout)rootView.findViewById(R.id.ll_room2);
		llRoom3=(LinearLayout)rootView.findViewById(R.id.ll_room3);
		llRoom4=(LinearLayout)rootView.findViewById(R.id.ll_room4);
		llRoom5=(LinearLayout)rootView.findViewById(R.id.ll_room5);
		llChild1Room1=(LinearLayout)rootView.findViewById(R.id.ll_child1_age_room1);
		llChild1Room2=(LinearLayout)rootView.findViewById(R.id.ll_child1_age_room2);
		llChild1Room3=(LinearLayout)rootView.findViewById(R.id.ll_child1_age_room3);
		llChild1Room4=(LinearLayout)rootView.findViewById(R.id.ll_child1_age_room4);
		llChild1Room5=(LinearLayout)rootView.findViewById(R.id.ll_child1_age_room5);
		llChild2Room1=(LinearLayout)rootView.findViewById(R.id.ll_child2_age_room1);
		llChild2Room2=(LinearLayout)rootView.findViewById(R.id.ll_child2_age_room2);
		llChild2Room3=(LinearLayout)rootView.findViewById(R.id.ll_child2_age_room3);
		llChild2Room4=(LinearLayout)rootView.findViewById(R.id.ll_child2_age_room4);
		llChild2Room5=(LinearLayout)rootView.findViewById(R.id.ll_child2_age_room5);
		llCityname=(LinearLayout)rootView.findViewById(R.id.ll_city_name);
		llNationality=(LinearLayout)rootView.findViewById(R.id.ll_nationality);
		
		tvRoomCount=(TextView)rootView.findViewById(R.id.tv_room_count);
		tvadult1_count=(TextView)rootView.findViewById(R.id.tv_adult_count_room1);
		tvadult2_count=(TextView)rootView.findViewById(R.id.tv_adult_count_room2);
		tvadult3_count=(TextView)rootView.findViewById(R.id.tv_adult_count_room3);
		tvadult4_count=(TextView)rootView.findViewById(R.id.tv_adult_count_room4);
		tvadult5_count=(TextView)rootView.findViewById(R.id.tv_adult_count_room5);
		tvchild1_count=(TextView)rootView.findViewById(R.id.tv_child_count_room1);
		tvchild2_count=(TextView)rootView.findViewById(R.id.tv_child_count_room2);
		tvchild3_count=(TextView)rootView.findViewById(R.id.tv_child_count_room3);
		tvchild4_count=(TextView)rootView.findViewById(R.id.tv_child_count_room4);
		tvchild5_count=(TextView)rootView.findViewById(R.id.tv_child_count_room5);
		
		tvadult1CountMinus=(TextView)rootView.findViewById(R.id.tv_adult_minus_room1);
		tvadult2CountMinus=(TextView)rootView.findViewById(R.id.tv_adult_minus_room2);
		tvadult3CountMinus=(TextView)rootView.findViewById(R.id.tv_adult_minus_room3);
		tvadult4CountMinus=(TextView)rootView.findViewById(R.id.tv_adult_minus_room4);
		tvadult5CountMinus=(TextView)rootView.findViewById(R.id.tv_adult_minus_room5);
		tvadult1CountPlus=(TextView)rootView.findViewById(R.id.tv_adult_plus_room1);
		tvadult2CountPlus=(TextView)rootView.findViewById(R.id.tv_adult_plus_room2);
		tvadult3CountPlus=(TextView)rootView.findViewById(R.id.tv_adult_plus_room3);
		tvadult4CountPlus=(TextView)rootView.findViewById(R.id.tv_adult_plus_room4);
		tvadult5CountPlus=(TextView)rootView.findViewById(R.id.tv_adult_plus_room5);
		tvchild1CountMinus=(TextView)rootView.findViewById(R.id.tv_child_minus_room1);
		tvchild2CountMinus=(TextView)rootView.findViewById(R.id.tv_child_minus_room2);
		tvchild3CountMinus=(TextView)rootView.findViewById(R.id.tv_child_minus_room3);
		tvchild4CountMinus=(TextView)rootView.findViewById(R.id.tv_child_minus_room4);
		tvchild5CountMinus=(TextView)rootView.findViewById(R.id.tv_child_minus_room5);
		tvchild1CountPlus=(TextView)rootView.findViewById(R.id.tv_child_plus_room1);
		tvchild2CountPlus=(TextView)rootView.findViewById(R.id.tv_child_plus_room2);
		tvchild3CountPlus=(TextView)rootView.findViewById(R.id.tv_child_plus_room3);
		tvchild4CountPlus=(TextView)rootView.findViewById(R.id.tv_child_plus_room4);
		tvchild5CountPlus=(TextView)rootView.findViewById(R.id.tv_child_plus_room5);
		
		tvaddRoom=(TextView)rootView.findViewById(R.id.tv_room_count_plus);
		tvremoveRoom=(TextView)rootView.findViewById(R.id.tv_room_count_minus);
		searchbtn=(Button)rootView.findViewById(R.id.btn_search);
		imgbtnClearCity=(ImageButton)rootView.findViewById(R.id.imgbtn_close_city);
		imgbtnClearNationality=(ImageButton)rootView.findViewById(R.id.imgbtn_close_nationality);
		
		strNationality="";
		strCity="";
		str_CheckoutDate=null;
		strCheckinDate=null;
		
		// Gives each room a fresh Room before any counter or spinner listener can write into it.
		rooms[0]=new Room();
		rooms[1]=new Room();
		rooms[2]=new Room();
		rooms[3]=new Room();
		rooms[4]=new Room();
		// currday is the lower bound for the check-in picker. The value first given to
		// nextYearCheckin is replaced a few steps later by a date 311 days ahead.
		currday=Calendar.getInstance();
		nextYearCheckin = currday.getTime();
		Calendar tdate = Calendar.getInstance();
		tdate.add(Calendar.DAY_OF_YEAR, 311);
		nextYearCheckin=tdate.getTime();
		
		// Date.toString has the form weekday, month, day, time, zone, year, separated by spaces.
		// Tokens 0, 1, 2 and 5 are therefore the weekday name, the month abbreviation, the
		// two-digit day and the year.
		String date1 = String.valueOf(currday.getTime());
		String[] splitDate1 = date1.split(" ");
		String strDay = splitDate1[0];
		String strmonth = splitDate1[1];
		String strdate = splitDate1[2];
		String Year = splitDate1[5];
		
		tvCheckinDay.setText(strDay);
		tvCheckinDate.setText(strdate);
		tvCheckinMonth.setText(strmonth);
		tvCheckinYear.setText(Year);
		
		// Joins the day, month and year with no separators. This is the check-in path segment of
		// the search URL.
		strCheckinDate=strdate+strmonth+Year;
		selcheckindate=currday.getTime();
		tdate = Calendar.getInstance();
		// The default check-out is one day after today. The same value becomes the lowest date the
		// checkout picker allows.
		tdate.add(Calendar.DAY_OF_YEAR, 1); 
		minCheckout = tdate.getTime();
		
		selCheckoutdate=minCheckout;
		String date2 = String.valueOf(minCheckout);
		String[] splitDate2 = date2.split(" ");
		strDay = splitDate2[0];
		strmonth = splitDate2[1];
		strdate = splitDate2[2];
		Year = splitDate2[5];
		
		tvCheckoutDay.setText(strDay);
		tvCheckoutDate.setText(strdate);
		tvCheckoutMonth.setText(strmonth);
		tvCheckoutYear.setText(Year);
		
		str_CheckoutDate=strdate+strmonth+Year;
		
		// The checkout range ends one day later than the check-in range, so a stay that starts on
		// the last allowed check-in day can still end the next day.
		tdate = Calendar.getInstance();
		tdate.add(Calendar.DAY_OF_YEAR, 312);
		nextYearCheckout=tdate.getTime();
		
		
		// Clearing resets strCity to empty, so searchHotel asks for a city again until a new one
		// is picked.
		imgbtnClearCity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvCity.setText(null);
				strCity="";
				imgbtnClearCity.setVisibility(View.GONE);
				
			}
		});
		imgbtnClearNationality.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvNationality.setText(null);
				strNationality="";
				imgbtnClearNationality.setVisibility(View.GONE);
				
			}
		});
		
		spChild1room1= (Spinner)rootView.findViewById(R.id.sp_child1_age_room1);
		spChild1room2= (Spinner)rootView.findViewById(R.id.sp_child1_age_room2);
		spChild1room3= (Spinner)rootView.findViewById(R.id.sp_child1_age_room3);
		spChild1room4= (Spinner)rootView.findViewById(R.id.sp_child1_age_room4);
		spChild1room5= (Spinner)rootView.findViewById(R.id.sp_child1_age_room5);
		spChild2room1=(Spinner)rootView.findViewById(R.id.sp_child2_age_room1);
		spChild2room2=(Spinner)rootView.findViewById(R.id.sp_child2_age_room2);
		spChild2room3=(Spinner)rootView.findViewById(R.id.sp_child2_age_room3);
		spChild2room4=(Spinner)rootView.findViewById(R.id.sp_child2_age_room4);
		spChild2room5=(Spinner)rootView.findViewById(R.id.sp_child2_age_room5);
		// Each spinner gets its own adapter over the same age array, so every spinner index lines
		// up with strchildAge.
		spChild1room1.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild1room2.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild1room3.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild1room4.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild1room5.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild2room1.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild2room2.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild2room3.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild2room4.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
		spChild2room5.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strchildAge));
	
	}
	/**
	 * Relies on initialize having found every view first. A missing lookup would fail here with a
	 * null reference.
	 */
	public void setListeners() {
		llCheckinDate.setOnClickListener(this);
		llCheckoutDate.setOnClickListener(this);
		tvaddRoom.setOnClickListener(this);
		tvremoveRoom.setOnClickListener(this);
		llCityname.setOnClickListener(this);
		llNationality.setOnClickListener(this);
		searchbtn.setOnClickListener(this);
		// All the counter controls share this fragment's onClick, which tells them apart by view
		// id.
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
		// The ten spinner listeners differ only in which Room slot and which child they write.
		// Each one parses the chosen age string into an int for that Room.
		spChild1room1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("Child 1 age" + strchildAge[position]);
				rooms[0].setChild1Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		spChild2room1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[0].setChild2Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild1room2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[1].setChild1Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild2room2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[1].setChild2Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild1room3.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[2].setChild1Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild2room3.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[2].setChild2Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild1room4.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[3].setChild1Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild2room4.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[3].setChild2Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild1room5.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[4].setChild1Age(Integer.parseInt(strchildAge[position]));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		spChild2room5.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				rooms[4].setChild2Age(Integer.parseInt(strchildAge[position])); 
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	/**
	 * Handles every registered control. Adults stay between 1 and 4, children between 0 and 2, and
	 * rooms between 1 and 5. A tap that would go past a bound changes nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_nationality:
			showNationalityDialog();
			break;
		case R.id.ll_check_in:
			showCheckinDialog();
			break;
		case R.id.ll_check_out:
			showCheckoutDialog();
			break;
		// showRooms hides the room that was removed and resets its labels. Its Room object is left
		// in place, but searchHotel no longer reads it because the loop stops at roomCount.
		case R.id.tv_room_count_minus:
			if(roomCount>1)
			{
				roomCount--;
				showRooms();
			}
			break;
		// After the increment, roomCount is 2 to 5, so the branches below replace slot roomCount-1
		// with a fresh Room. The final else therefore covers only roomCount 5.
		case R.id.tv_room_count_plus:
			if(roomCount<5)
			{
				roomCount++;
				showRooms();
				if(roomCount==2){
					rooms[1]=new Room(); }
				else if (roomCount==3) {
					rooms[2]=new Room();
				} else if(roomCount==4){
					rooms[3]=new Room(); }
				else {
					rooms[4]=new Room();
				}
			}
			break;
		// The same minus and plus pattern repeats for rooms 2 to 5 below, using their own labels,
		// panels and spinners.
		case R.id.tv_adult_minus_room1:
			if(rooms[0].adult_count>1){
				rooms[0].adult_count--;
				tvadult1_count.setText(String.valueOf(rooms[0].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room1:
			if(rooms[0].adult_count<4){
				rooms[0].adult_count++;
				tvadult1_count.setText(String.valueOf(rooms[0].adult_count));
			}break;
		// Removing a child hides the panel of the child that was removed and sets its spinner back
		// to the first age. For example, going from 2 children to 1 hides the second child's
		// panel.
		case R.id.tv_child_minus_room1:
			if(rooms[0].child_count>0){
				rooms[0].child_count--;
				tvchild1_count.setText(String.valueOf(rooms[0].child_count));
				if(rooms[0].child_count==1){
					llChild2Room1.setVisibility(View.GONE);
					spChild2room1.setSelection(0);
				}
				else if(rooms[0].child_count==0){
					llChild1Room1.setVisibility(View.GONE);
					spChild1room1.setSelection(0);
				}
			}
			break;
		// Adding a child shows the age panel for that child. The first child's panel appears at
		// count 1, and the second child's panel appears at count 2.
		case R.id.tv_child_plus_room1:
			if(rooms[0].child_count<2){
				rooms[0].child_count++;
				tvchild1_count.setText(String.valueOf(rooms[0].child_count));
				if(rooms[0].child_count==1){
					llChild1Room1.setVisibility(View.VISIBLE);
				}
				else if(rooms[0].child_count==2){
					llChild2Room1.setVisibility(View.VISIBLE);
				}
			}break;
		case R.id.tv_adult_minus_room2:
			if(rooms[1].adult_count>1){
				rooms[1].adult_count--;
				tvadult2_count.setText(String.valueOf(rooms[1].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room2:
			if(rooms[1].adult_count<4){
				rooms[1].adult_count++;
				tvadult2_count.setText(String.valueOf(rooms[1].adult_count));
			}
			break;
		case R.id.tv_child_minus_room2:
			if(rooms[1].child_count>0){
				rooms[1].child_count--;
				tvchild2_count.setText(String.valueOf(rooms[1].child_count));
				if(rooms[1].child_count==1){
					llChild2Room2.setVisibility(View.GONE);
					spChild2room2.setSelection(0);
				}
				else if(rooms[1].child_count==0){
					llChild1Room2.setVisibility(View.GONE);
					spChild1room2.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room2:
			if(rooms[1].child_count<2){
				rooms[1].child_count++;
				tvchild2_count.setText(String.valueOf(rooms[1].child_count));
				if(rooms[1].child_count==1){
					llChild1Room2.setVisibility(View.VISIBLE);
				}
					
				else if(rooms[1].child_count==2){
					llChild2Room2.setVisibility(View.VISIBLE);
				}
					
			}
			break;
		case R.id.tv_adult_minus_room3:
			if(rooms[2].adult_count>1){
				rooms[2].adult_count--;
				tvadult3_count.setText(String.valueOf(rooms[2].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room3:
			if(rooms[2].adult_count<4){
				rooms[2].adult_count++;
				tvadult3_count.setText(String.valueOf(rooms[2].adult_count));
			}
			
			break;
		case R.id.tv_child_minus_room3:
			if(rooms[2].child_count>0){
				rooms[2].child_count--;
				tvchild3_count.setText(String.valueOf(rooms[2].child_count));
				if(rooms[2].child_count==1){
					llChild2Room3.setVisibility(View.GONE);
					spChild2room3.setSelection(0);
				}
				else if(rooms[2].child_count==0){
					llChild1Room3.setVisibility(View.GONE);
					spChild1room3.setSelection(0);
				}
			}
			
			break;
		case R.id.tv_child_plus_room3:
			if(rooms[2].child_count<2){
				rooms[2].child_count++;
				tvchild3_count.setText(String.valueOf(rooms[2].child_count));
				if(rooms[2].child_count==1){
					llChild1Room3.setVisibility(View.VISIBLE);
				}
					
				else if(rooms[2].child_count==2){
					llChild2Room3.setVisibility(View.VISIBLE);
				}
					
			}
			
			break;
		case R.id.tv_adult_minus_room4:
			if(rooms[3].adult_count>1){
				rooms[3].adult_count--;
				tvadult4_count.setText(String.valueOf(rooms[3].adult_count));
			}
			break;
		case R.id.tv_adult_plus_room4:
			if(rooms[3].adult_count<4){
				rooms[3].adult_count++;
				tvadult4_count.setText(String.valueOf(rooms[3].adult_count));
			}
			break;
		case R.id.tv_child_minus_room4:
			if(rooms[3].child_count>0){
				rooms[3].child_count--;
				tvchild4_count.setText(String.valueOf(rooms[3].child_count));
				if(rooms[3].child_count==1){
					llChild2Room4.setVisibility(View.GONE);
					spChild2room4.setSelection(0);
				}
				else if(rooms[3].child_count==0){
					llChild1Room4.setVisibility(View.GONE);
					spChild1room4.setSelection(0);
				}
			}
			
			break;
		case R.id.tv_child_plus_room4:
			if(rooms[3].child_count<2){
				rooms[3].child_count++;
				tvchild4_count.setText(String.valueOf(rooms[3].child_count));
				if(rooms[3].child_count==1){
					llChild1Room4.setVisibility(View.VISIBLE);
				}
					
				else if(rooms[3].child_count==2){
					llChild2Room4.setVisibility(View.VISIBLE);
				}
					
			}
			
			break;
		case R.id.tv_adult_minus_room5:
			if(rooms[4].adult_count>1){
				rooms[4].adult_count--;
				tvadult5_count.setText(String.valueOf(rooms[4].adult_count));
			}
			
			break;
		case R.id.tv_adult_plus_room5:
			if(rooms[4].adult_count<4){
				rooms[4].adult_count++;
				tvadult5_count.setText(String.valueOf(rooms[4].adult_count));
			}
			break;
		case R.id.tv_child_minus_room5:
			if(rooms[4].child_count>0){
				rooms[4].child_count--;
				tvchild5_count.setText(String.valueOf(rooms[4].child_count));
				if(rooms[4].child_count==1){
					llChild2Room5.setVisibility(View.GONE);
					spChild2room5.setSelection(0);
				}
				else if(rooms[4].child_count==0){
					llChild1Room5.setVisibility(View.GONE);
					spChild1room5.setSelection(0);
				}
			}
			break;
		case R.id.tv_child_plus_room5:
			if(rooms[4].child_count<2){
				rooms[4].child_count++;
				tvchild5_count.setText(String.valueOf(rooms[4].child_count));
				if(rooms[4].child_count==1){
					llChild1Room5.setVisibility(View.VISIBLE);
				}
					
				else if(rooms[4].child_count==2){
					llChild2Room5.setVisibility(View.VISIBLE);
				}
					
				
			}
			break;
		// searchHotel does its own checks and shows an error dialog when the city, the nationality
		// or the connection is missing.
		case R.id.btn_search:
			searchHotel();
			break;
		case R.id.ll_city_name:
			showCityDialog();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Opens a single-date picker that runs from today up to nextYearCheckin, with the current
	 * check-in preselected. Picking a date also moves the check-out to the following day.
	 */
	public void showCheckinDialog() {
		dialogView = (CalendarPickerView)getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
		dialogView.init(currday.getTime(), nextYearCheckin)
		.inMode(SelectionMode.SINGLE)
		.withSelectedDate(selcheckindate);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		OnDateSelectedListener ondate = new OnDateSelectedListener() {
			@Override
			public void onDateUnselected(Date date) {
			}
			@Override
			public void onDateSelected(Date date) {
				// The date is read from the dialogView field, which is the picker inflated just
				// above, since no other picker can be open while this dialog is showing.
				selcheckindate=dialogView.getSelectedDate();
				String date1 = String.valueOf(dialogView.getSelectedDate());
				String[] splitDate1 = date1.split(" ");
				String strDay = splitDate1[0];
				String strmonth = splitDate1[1];
				String strdate = splitDate1[2];
				String Year = splitDate1[5];
				tvCheckinDay.setText(strDay);
				tvCheckinDate.setText(strdate);
				tvCheckinMonth.setText(strmonth);
				tvCheckinYear.setText(Year);
				strCheckinDate=strdate+strmonth+Year;
				// Any earlier check-out choice is dropped. minCheckout and selCheckoutdate both
				// become the day after the new check-in, so the checkout picker starts from there.
				Calendar tdate = Calendar.getInstance();
				tdate.setTime(dialogView.getSelectedDate());
				tdate.add(Calendar.DAY_OF_YEAR, 1); 
				minCheckout = tdate.getTime();
				String date2 = String.valueOf(minCheckout);
				selCheckoutdate=minCheckout;
				String[] splitDate2 = date2.split(" ");
				strDay = splitDate2[0];
				strmonth = splitDate2[1];
				strdate = splitDate2[2];
				Year = splitDate2[5];
				tvCheckoutDay.setText(strDay);
				tvCheckoutDate.setText(strdate);
				tvCheckoutMonth.setText(strmonth);
				tvCheckoutYear.setText(Year);
				str_CheckoutDate=strdate+strmonth+Year;
				// Closing the dialog fires the dismiss listener below, which turns the check-in
				// panel back on.
				alert.dismiss();
			}
		};
		dialogView.setOnDateSelectedListener(ondate);
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		// The panel stays disabled while the dialog is showing, so repeated taps cannot open a
		// second picker that would replace dialogView and alert.
		alert.show();	
		llCheckinDate.setEnabled(false);
		alert.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				llCheckinDate.setEnabled(true);
				
			}
		});
	}
	/**
	 * Opens a single-date picker limited to the range from minCheckout up to nextYearCheckout, so
	 * the check-out date can never be on or before check-in. Only the check-out fields change.
	 */
	public void showCheckoutDialog() {
		dialogView = (CalendarPickerView)getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
		dialogView.init(minCheckout, nextYearCheckout)
		.inMode(SelectionMode.SINGLE)
		.withSelectedDate(selCheckoutdate);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		OnDateSelectedListener ondate = new OnDateSelectedListener() {
			
			@Override
			public void onDateUnselected(Date date) {
			}
			
			@Override
			public void onDateSelected(Date date) {
				selCheckoutdate=dialogView.getSelectedDate();
				String date1 = String.valueOf(dialogView.getSelectedDate());
				String[] splitDate1 = date1.split(" ");
				String strDay = splitDate1[0];
				String strmonth = splitDate1[1];
				String strdate = splitDate1[2];
				String Year = splitDate1[5];
				tvCheckoutDay.setText(strDay);
				tvCheckoutDate.setText(strdate);
				tvCheckoutMonth.setText(strmonth);
				tvCheckoutYear.setText(Year);
				// Only the check-out segment is rebuilt. The check-in fields and minCheckout are
				// left untouched.
				str_CheckoutDate=strdate+strmonth+Year;
				alert.dismiss();
				
			}
		};
		dialogView.setOnDateSelectedListener(ondate);
		alert = builder.create();
		alert.setView(dialogView);
		alert.setOnShowListener(new OnShowListener() {
			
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
	public void showCityDialog() {
		// A full-screen translucent dialog with no title, placed at the top of the screen, that
		// holds a search box over arrayCity.
		final Dialog cityDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cityDialog.getWindow().setGravity(Gravity.TOP);
		cityDialog.setContentView(R.layout.city);
		final AutoCompleteTextView cityACT=(AutoCompleteTextView)cityDialog.findViewById(R.id.autoCompleteTextView1e);
		final TextView no_match_tv=(TextView)cityDialog.findViewById(R.id.tv_no_match);
		
		cityACT.setText("");
		InputMethodManager imm1 = (InputMethodManager)
				getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// Forces the keyboard open. The item click handler later hides it again before dismissing
		// the dialog.
		imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		
		AdapterView.OnItemClickListener onitem=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				InputMethodManager imm = (InputMethodManager)
						getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			
				// AutoCompleteTextView puts the chosen entry into the box before it calls this
				// listener, so the box text is the whole selected entry.
				strCity=cityACT.getText().toString();
				String[] seperatedCity = strCity.split(",");
				// Only the text before the first comma is shown, but strCity keeps the whole
				// entry, and that whole entry is what searchHotel puts into the URL.
				tvCity.setText(seperatedCity[0].trim()); 
				imgbtnClearCity.setVisibility(View.VISIBLE);
				
				cityDialog.dismiss();
				}
			};
		
		cityACT.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Matching is a case-insensitive substring test. For example, typing "du" keeps
				// every entry that contains "du" anywhere.
				String filter = s.toString().toLowerCase();
				  ArrayList<String> listItems= new ArrayList<String>();

				  // arrayCity is filled by loadAssets on the background task started in
				  // onCreateView, and stays null until it is whole, so text typed before then
				  // matches nothing.
				  if(arrayCity!=null) for(String listItem : arrayCity) {

				      if(listItem.toLowerCase().contains(filter)) {
				          listItems.add(listItem);
				      }
				  }
				// The "no match" label is shown only when the filter keeps no entries. This
				// includes the time before the lists have loaded.
				if(listItems.size()==0){
					if(no_match_tv.getVisibility()==View.GONE){
						no_match_tv.setVisibility(View.VISIBLE);
					}
				}
				else{
					if(no_match_tv.getVisibility()==View.VISIBLE){
						no_match_tv.setVisibility(View.GONE);
					}
				}
				  // A new adapter is built on every keystroke from the filtered list, replacing
				  // the previous one.
				  ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
				cityACT.setAdapter(adapt);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		cityACT.setOnItemClickListener(onitem);
		cityDialog.show();
		
		
	}
		/**
		 * Works like showCityDialog, but over arrayCountry. The selection is split into a display
		 * name and the code used in the URL.
		 */
		public void showNationalityDialog() {
		final Dialog nationDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		nationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nationDialog.getWindow().setGravity(Gravity.TOP);
		nationDialog.setContentView(R.layout.nationality);
		final AutoCompleteTextView countryACT=(AutoCompleteTextView)nationDialog.findViewById(R.id.autoCompleteTextView1e);
		final TextView no_match_tv=(TextView)nationDialog.findViewById(R.id.tv_no_match);
	
		countryACT.setText("");
		InputMethodManager imm1 = (InputMethodManager)
				getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// Forces the keyboard open, as the city dialog does. The item click handler hides it
		// again.
		imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		AdapterView.OnItemClickListener onitem=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
					InputMethodManager imm = (InputMethodManager)
						getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				
					strNationality=countryACT.getText().toString();
					// Entries look like "CountryName - CountryCode", as built in loadAssets. Part
					// 1 with its spaces removed becomes the code sent in the URL, and the trimmed
					// part 0 is what is shown, with any "-" of its own, as in "Guinea-Bissau".
					String[] parts = strNationality.split(" - ");
					strNationality=parts[1].replace(" ", "");
					tvNationality.setText(parts[0].trim()); 
					imgbtnClearNationality.setVisibility(View.VISIBLE);
					
					nationDialog.dismiss();
				}
			};
		countryACT.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
					// This is the same case-insensitive substring filter as the city dialog, run
					// against the "name - code" entries, so typing part of a country code also
					// finds its entry.
					String filter = s.toString().toLowerCase();
					  ArrayList<String> listItems= new ArrayList<String>();
					  // arrayCountry is filled by loadAssets on the background task started in
					  // onCreateView, and stays null until it is whole.
					  if(arrayCountry!=null) for(String listItem : arrayCountry) {
					      if(listItem.toLowerCase().contains(filter)) {
					          listItems.add(listItem);}}
						if(listItems.size()==0){
							if(no_match_tv.getVisibility()==View.GONE){
								no_match_tv.setVisibility(View.VISIBLE);
							}
						}
						else{
							if(no_match_tv.getVisibility()==View.VISIBLE){
								no_match_tv.setVisibility(View.GONE);
							}
						}
					  // The adapter is replaced on each change, so the dropdown always shows
					  // exactly the entries that passed the filter.
					  ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
					  	countryACT.setAdapter(adapt);
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		countryACT.setOnItemClickListener(onitem);
		nationDialog.show();
	}
		/**
		 * Updates the room count label and the panel visibility for the current roomCount. Each
		 * room above the count has its labels reset to "2" adults and "0" children, its child
		 * panels hidden and its spinners set back to the first age. The Room objects themselves
		 * are replaced in onClick.
		 */
		private void showRooms(){
			tvRoomCount.setText(String.valueOf(roomCount));
			// With a single room, every panel from room 2 to room 5 is hidden and cleared.
			if(roomCount==1){
				llRoom2.setVisibility(View.GONE);
				llRoom3.setVisibility(View.GONE);
				llRoom4.setVisibility(View.GONE);
				llRoom5.setVisibility(View.GONE);
				tvadult2_count.setText("2");
				tvadult3_count.setText("2");
				tvadult4_count.setText("2");
				tvadult5_count.setText("2");
				tvchild2_count.setText("0");
				tvchild3_count.setText("0");
				tvchild4_count.setText("0");
				tvchild5_count.setText("0");
				llChild1Room2.setVisibility(View.GONE);
				llChild2Room2.setVisibility(View.GONE);
				llChild1Room3.setVisibility(View.GONE);
				llChild2Room3.setVisibility(View.GONE);
				llChild1Room4.setVisibility(View.GONE);
				llChild2Room4.setVisibility(View.GONE);
				llChild1Room5.setVisibility(View.GONE);
				llChild2Room5.setVisibility(View.GONE);
				spChild1room2.setSelection(0);
				spChild2room2.setSelection(0);
				spChild1room3.setSelection(0);
				spChild2room3.setSelection(0);
				spChild1room4.setSelection(0);
				spChild2room4.setSelection(0);
				spChild1room5.setSelection(0);
				spChild2room5.setSelection(0);
			}
			else if(roomCount==2){
				llRoom2.setVisibility(View.VISIBLE);
				llRoom3.setVisibility(View.GONE);
				llRoom4.setVisibility(View.GONE);
				llRoom5.setVisibility(View.GONE);
				tvadult3_count.setText("2");
				tvadult4_count.setText("2");
				tvadult5_count.setText("2");
				tvchild3_count.setText("0");
				tvchild4_count.setText("0");
				tvchild5_count.setText("0");
				llChild1Room3.setVisibility(View.GONE);
				llChild2Room3.setVisibility(View.GONE);
				llChild1Room4.setVisibility(View.GONE);
				llChild2Room4.setVisibility(View.GONE);
				llChild1Room5.setVisibility(View.GONE);
				llChild2Room5.setVisibility(View.GONE);
				spChild1room3.setSelection(0);
				spChild2room3.setSelection(0);
				spChild1room4.setSelection(0);
				spChild2room4.setSelection(0);
				spChild1room5.setSelection(0);
				spChild2room5.setSelection(0);
			}
			else if(roomCount==3){
				llRoom3.setVisibility(View.VISIBLE);
				llRoom4.setVisibility(View.GONE);
				llRoom5.setVisibility(View.GONE);
				tvadult4_count.setText("2");
				tvadult5_count.setText("2");
				tvchild4_count.setText("0");
				tvchild5_count.setText("0");
				llChild1Room4.setVisibility(View.GONE);
				llChild2Room4.setVisibility(View.GONE);
				llChild1Room5.setVisibility(View.GONE);
				llChild2Room5.setVisibility(View.GONE);
				spChild1room4.setSelection(0);
				spChild2room4.setSelection(0);
				spChild1room5.setSelection(0);
				spChild2room5.setSelection(0);
			}
			else if(roomCount==4){
				llRoom4.setVisibility(View.VISIBLE);
				llRoom5.setVisibility(View.GONE);
				tvadult5_count.setText("2");
				tvchild5_count.setText("0");
				llChild1Room5.setVisibility(View.GONE);
				llChild2Room5.setVisibility(View.GONE);
				spChild1room5.setSelection(0);
				spChild2room5.setSelection(0);
			}
			else if(roomCount==5){
				llRoom5.setVisibility(View.VISIBLE);
			}

			
		}
		/**
		 * Checks the connection first, then the city, then the nationality, and shows an error for
		 * the first one that fails. Otherwise it builds the URL and opens SearchPage with it as
		 * the "url" extra.
		 */
		private void searchHotel() {
			if (cf.isConnectingToInternet()) {
				if (!strCity.equals("")) {
				
					if (!strNationality.equals("")) {
						// Spaces and slashes in the city become "%20". For example, "A / B C"
						// becomes "A%20B C" and then "A%20B%20C". The result contains no spaces or
						// slashes, so running it again on a later search leaves it unchanged.
						strCity=strCity.replace(" / ", "%20");
						strCity=strCity.replace("/", "%20");
						strCity = strCity.replace(" ", "%20");
						// Each room adds one comma-ended group to this string. For example, two
						// adults with no children gives "2-0,", and a second room with 3 adults
						// and one child aged 4 adds "3-1-4-0,".
						String strPassenger = "";
						System.out.println("Room count" + roomCount);
							for (int i = 0; i < roomCount; i++) {
								
								// A room with one child adds a trailing "-0" for the missing
								// second age. A room with two children gives both ages, as in
								// "2-2-3-7,".
								if(rooms[i].getChildCount()==0){
								strPassenger = strPassenger
										+ rooms[i].getAdultCount() + "-"
										+ rooms[i].getChildCount() + ",";}
								else if(rooms[i].getChildCount()==1){
									strPassenger = strPassenger
											+ rooms[i].getAdultCount() + "-"
											+ rooms[i].getChildCount() + "-" +rooms[i].getChild1Age()+"-0,";}
								else{
									strPassenger = strPassenger
											+ rooms[i].getAdultCount() + "-"
											+ rooms[i].getChildCount() + "-"+rooms[i].getChild1Age()+"-"+rooms[i].getChild2Age()+"," ;
								}
							}
						// The path is base, city, check-in, check-out, nationality code and
						// passengers, separated by slashes. The passenger part keeps its final
						// comma.
						String url = main_url+ strCity + "/"
								+ strCheckinDate + "/"
								+ str_CheckoutDate + "/"
								+ strNationality + "/"
								+ strPassenger;
						System.out.println("URL " + url);
						Intent inte = new Intent(getActivity(), SearchPage.class);
						inte.putExtra("url", url);
						startActivity(inte);
					} else {
						showAlert(getResources().getString(R.string.err_msg_select_nation));
					}
				} else {
					showAlert(getResources().getString(R.string.err_msg_select_city));
				}

			} else {
				noInternetAlert();
			}
		}
		/**
		 * Shows a titled error with a single OK button. Passing null as its listener means a tap
		 * only dismisses the dialog.
		 */
		public void showAlert(String errorMsg) {
			String titleMsg=getResources().getString(R.string.error_title);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setTitle(titleMsg);
            alertDialog.setMessage(errorMsg);
            alertDialog.setPositiveButton(getResources().getString(R.string.ok), null);

            
            alertDialog.show();
		}
		/**
		 * Offers a button that opens the wireless settings screen and a cancel button that only
		 * closes the dialog. The search is not retried when the user returns.
		 */
		public void noInternetAlert() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

			// Setting Dialog Title
			alertDialog.setTitle(getResources().getString(
					R.string.error_no_internet_title));

			// Setting Dialog Message
			alertDialog.setMessage(getResources().getString(
					R.string.error_no_internet_msg));

			// On pressing Settings button
			alertDialog.setPositiveButton(
					getResources().getString(R.string.error_no_internet_settings),
					new DialogInterface.OnClickListener() {
						// Starts the settings screen through the host activity. This fragment
						// stays as it was, so the user can search again after coming back.
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
							getActivity().startActivity(intent);
						}
					});

			// on pressing cancel button
			alertDialog.setNegativeButton(
					getResources().getString(R.string.error_no_internet_cancel),
					null);

			// Showing Alert Message
			alertDialog.show();
		}
		
		/**
		 * Reads both asset files whole, parses each as a JSON object, and publishes the city names
		 * and "CountryName - CountryCode" entries to the volatile lists. Any failure is logged and
		 * ends the load.
		 */
		private void loadAssets() {
			// If either file fails to open, its stream stays null. The reader constructor below
			// then throws, and the general catch ends the load with the lists not assigned.
			InputStream jisCity = null,jisCountry = null;
			try {
				jisCity = am.open("citylist.txt");
				jisCountry = am.open("countrylist.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
			 Log.e("Testing", "Starting to read");
			 BufferedReader readerCity = null,readerCountry=null;
			try {
				 try {
	                 // Create a new Reader
					 readerCity = new BufferedReader(new InputStreamReader(jisCity));
					 readerCountry = new BufferedReader(new InputStreamReader(jisCountry));
					 StringBuilder responseCity = new StringBuilder();
						StringBuilder responseCountry = new StringBuilder();
	                    String line1 = "",line2="";
	                 // Read and Append all of the data to response
	                    while ((line1 = readerCity.readLine()) != null)
	                    {
	                        responseCity.append(line1);
	                    }
	                    while ((line2 = readerCountry.readLine()) != null)
	                    {
	                        responseCountry.append(line2);
	                    }
					 String citydata = responseCity.toString();
					 String countrydata = responseCountry.toString();
					 // Each list is built whole before the dialogs see it. If parsing fails
					 // partway, the lists not yet handed on stay as they were.
					 ArrayList<String> cities=new ArrayList<String>();
					 ArrayList<String> countries=new ArrayList<String>();
					 // The city file must have a "citylist" array whose objects each carry a
					 // "Name". A missing key throws and stops the load before arrayCity is
					 // assigned.
					 if(citydata!=null){
		                 JSONObject jsonCity = new JSONObject(citydata);
		                 JSONArray cityArray = jsonCity.getJSONArray("citylist");
		                 for (int i = 0; i < cityArray.length(); i++)
		                 {
		                     JSONObject c = cityArray.getJSONObject(i);
		                     cities.add(c.getString("Name"));
		                 }}
					 arrayCity=cities;
					 if(countrydata!=null){
		                 JSONObject jsonCountry = new JSONObject(countrydata);
		                 JSONArray countryArray = jsonCountry.getJSONArray("countrylist");
		                 for (int i = 0; i < countryArray.length(); i++)
		                 {
		                     JSONObject c = countryArray.getJSONObject(i);
		                     // This builds the "name - code" form that the nationality dialog
		                     // later splits on " - ".
		                     countries.add(c.getString("CountryName")+" - "+c.getString("CountryCode"));
		                 }}
					 arrayCountry=countries;
		                    // The streams and readers are closed here on success. The finally
		                    // block below closes the readers again, so they are also released when
		                    // parsing fails.
		                    jisCity.close();
		                    jisCountry.close();
		                    readerCity.close();
		                    readerCountry.close();
				   }
				   catch (Exception e) {
				         e.printStackTrace();
				   }
			} finally {
				// Each reader is closed in its own try block, so a failure closing one still lets
				// the other close.
				if (readerCity != null) {
		              try {
						readerCity.close();
					} catch (IOException e1) {
						
						e1.printStackTrace();
					}
				   }
				if (readerCountry != null) {
		              try {
						readerCountry.close();
					} catch (IOException e1) {
						
						e1.printStackTrace();
					}
				   }
			}
			
		}
		/**
		 * Drops the Room objects and the loaded lists when the view goes away. A new view gets new
		 * Rooms from initialize and new lists from a fresh background task.
		 */
		@Override
		public void onDestroyView() {
			rooms[0]=null;
			rooms[1]=null;
			rooms[2]=null;
			rooms[3]=null;
			rooms[4]=null;
			arrayCity=null;arrayCountry=null;
			super.onDestroyView();
		}
	
}
