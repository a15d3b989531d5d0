/*
 * Runs a flight search screen with three forms that share one pattern. onCreateView binds every
 * view and listener, seeds all dates with today, then starts backMethod. backMethod fills the
 * airport list loc and the airline list from asset files on a worker thread, then restores the
 * saved airport codes and reveals the one-way form. Pickers, swap icons, counters, spinners and
 * checkboxes write per-form fields, which the three search handlers later read to build a request
 * path. Airport picks are saved under the "default_values" preferences, and the defaults methods
 * read them back through getCity. Anything that reads loc relies on backMethod having finished,
 * and main_url must be set by loadLang before a search click prepends it.
 */
package com.veldetro.almullatravels;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
 * Flight search form with three trip types: round trip, one way and multi-city. Each trip type has
 * its own set of views and fields. The search buttons build a slash-separated request path from
 * those fields and hand it to SearchPage as the "url" extra.
 * <p>
 * The fragment also restores saved default airport codes and city names into
 * the views, loads the airport and preferred airline lists from assets, and shows
 * error and no-internet dialogs.
 */
@SuppressLint({ "ValidFragment", "Assert", "InflateParams" })
public class FlightFragment extends Fragment {

	AutoCompleteTextView actv1, actv2, actv3;
	Spinner spinmultiplecity, spinroundtrip, spin;
	TextView fromname, toname, text1, text2, text3, fromnameroundtrip,
			tonameroundtrip, airlineroundtrip, airlinemultiplecity, airline, fromcitymultiplecity1,
			tocitymultiplecity1, fromcitymultiplecity2, tocitymultiplecity2,
			fromcitymultiplecity3, tocitymultiplecity3, fromcitymultiplecity4,
			tocitymultiplecity4;
	ImageView buttonchange, clearBtn_Oneway, clearBTn_multicity,
			clearBtn_roundtrip, buttonchangea, multiplecitybuttonchange1,
			multiplecitybuttonchange2, multiplecitybuttonchange3, multiplecitybuttonchange4;
	RotateAnimation rotateAnim;
	LinearLayout linearonewayfragment, linearroundtripfragment,
			linearmultiplecityfragment, l1, l2, l3, froma, toa,
			frommultiplecitya, tomultiplecitya, frommultiplecityb,
			tomultiplecityb, frommultiplecityc, tomultiplecityc,
			frommultiplecityd, tomultiplecityd, fromroundtrip, toroundtrip,
			onewaydate, departdatea, returndatea, from, to, multiplecitydatea,
			multiplecitydateb, multiplecitydatec, multiplecitydated, ll2, ll3;
	TextView departdaya, departddatea, departmontha, departyeara, onewayday,
			onewayddate, onewaymonth, onewayyear, onewaydaya, onewayddatea,
			onewaymontha, onewayyeara, multiplecitydaya, multiplecityddatea,
			multiplecitymontha, multiplecityyeara, multiplecitydayb,
			multiplecityddateb, multiplecitymonthb, multiplecityyearb,
			multiplecitydayc, multiplecityddatec, multiplecitymonthc,
			multiplecityyearc, multiplecitydayd, multiplecityddated,
			multiplecitymonthd, multiplecityyeard, fromcoderoundtrip,
			tocoderoundtrip, fromcodemultiplecity1,
			tocodemultiplecity1, fromcodemultiplecity2, tocodemultiplecity2,
			fromcodemultiplecity3, tocodemultiplecity3, fromcodemultiplecity4,
			tocodemultiplecity4, fromcodea, tocodea, fromcitya, tocitya,
			fromcode, tocode, fromcity, tocity;
	AutoCompleteTextView fromactv;
	// Airport entries built by loadAssets, each shaped "City - Name - CountryName - Code". Every
	// airport filter and getCity walk this list. It is null until loadAssets recreates it, and
	// onDestroyView sets it back to null.
	public ArrayList<String> loc;
	int extraLegs = 0;
	String fromcodestring = "KWI";
	String tocodestring = "DXB";
	String fromcitystring = "Kuwait";
	String tocitystring = "Dubai";
	String actvstringfrom = "", actvstringto = "";
	// Per-form airport codes. The search handlers put these codes, not the city names, into the
	// request path. They start as KWI and DXB, and setCommonDefaultValues replaces them with the
	// saved values once backMethod's background step has run.
	String fromcodestringroundtrip = "KWI";
	String tocodestringroundtrip = "DXB";
	String fromcodestringmultiplecity1 = "KWI";
	String tocodestringmultiplecity1 = "DXB";
	String fromcodestringoneway = "KWI";
	String tocodestringoneway = "DXB";
	// City names shown beside the codes. A picker takes them from field 0 of the chosen entry. The
	// defaults methods look them up through getCity, which returns null for a code with no entry
	// in loc.
	String fromcitystringroundtrip = "Kuwait";
	String tocitystringroundtrip = "Dubai";
	String fromcitystringmultiplecity1 = "Kuwait";
	String tocitystringmultiplecity1 = "Dubai";
	String fromcitystringoneway = "Kuwait";
	String tocitystringoneway = "Dubai";
	String fromcodestringmultiplecity2 = "KWI";
	String tocodestringmultiplecity2 = "DXB";
	String fromcitystringmultiplecity2 = "Kuwait";
	String tocitystringmultiplecity2 = "Dubai";
	String fromcodestringmultiplecity3 = "KWI";
	String tocodestringmultiplecity3 = "DXB";
	String fromcitystringmultiplecity3 = "Kuwait";
	String tocitystringmultiplecity3 = "Dubai";
	String fromcodestringmultiplecity4 = "KWI";
	String tocodestringmultiplecity4 = "DXB";
	String fromcitystringmultiplecity4 = "Kuwait";
	String tocitystringmultiplecity4 = "Dubai";
	// dialogView backs the one-way calendar and all four multi-city calendars, dialogView2 backs
	// the round-trip departure and dialogView1 the return. Each is re-inflated on every open, so
	// the selection listener reads the calendar that is currently on screen.
	private CalendarPickerView dialogView,dialogView1,dialogView2;
	// Last picked round-trip departure. It preselects the departure calendar and is the first day
	// the return calendar offers.
	Date seldatedepart;
	// Last picked return. The departure listener also resets it to the departure, so the return
	// preselection never falls before the return calendar's first day.
	Date selreturn;
	// Multi-city leg dates, one per leg. Each leg date is the first selectable day of the next
	// leg's calendar, and picking a leg copies its date into every later leg.
	Date mcseldate1;
	Date mcseldate2;
	Date mcseldate3;
	Date mcseldate4;
	// One-way pick, used only to preselect the one-way calendar the next time it opens.
	Date seldate;
	// Date strings in the URL form: day of month, three-letter month and four-digit year joined
	// with no separator, all cut from Date.toString(). The search handlers put these strings
	// directly into the request paths.
	String fromdateroundtrip = "", todateroundtrip = "", fromdateoneway = "",
			todateoneway = "", fromdatemultiplecitya = "",
			fromdatemultiplecityb = "", fromdatemultiplecityc = "",
			fromdatemultiplecityd = "";
	// Each form keeps its own counters and starts at one adult, no children and no infants.
	int adultstatus = 1, childstatus = 0, infantstatus = 0,
			adultstatusroundtrip = 1, childstatusroundtrip = 0,
			infantstatusroundtrip = 0, adultstatusmultiplecity = 1,
			childstatusmultiplecity = 0, infantstatusmultiplecity = 0,
			buttonFlag;
	TextView adultcountplus, childcountplus, infantcountplus,
			adultcountstatus, childcountstatus, infantcountstatus,
			adultcountminus, childcountminus, infantcountminus,
			adultcountplusroundtrip, childcountplusroundtrip,
			infantcountplusroundtrip, adultcountstatusroundtrip,
			childcountstatusroundtrip, infantcountstatusroundtrip,
			adultcountminusroundtrip, childcountminusroundtrip,
			infantcountminusroundtrip, adultcountplusmultiplecity,
			childcountplusmultiplecity, infantcountplusmultiplecity,
			adultcountstatusmultiplecity, childcountstatusmultiplecity,
			infantcountstatusmultiplecity, adultcountminusmultiplecity,
			childcountminusmultiplecity, infantcountminusmultiplecity;
	// The calendar dialog that is open. Every date handler reassigns this field before show(), and
	// the matching onDateSelected dismisses the dialog through it.
	AlertDialog alert;
	
	// Cabin class is kept per form, and each form defaults to "Economy".
	String departdatestring = "", returndatestring = "", triptype = "", prefairline = "",
			prefairlineoneway = "", prefairlinemultiplecity = "", classesstring = "Economy",
			classesstringRound = "Economy", classesstringMulti = "Economy",
			direct;
	// Progress dialog driven by backMethod. Whether it is still showing decides if onPostExecute
	// applies the defaults.
	ProgressDialog pg;
	// Connectivity helper; each search handler asks it at click time.
	CommonFunctions cd;
	// Result of the latest connectivity check, refreshed on every search click.
	Boolean isInternetPresent = false;
	// url1 is the path after the base and url2 the full URL handed to SearchPage. preferredairline
	// is the active form's "name - code" airline entry, or empty when none is chosen.
	String url1, url2, preferredairline = "";
	Button b3, plus, minus, b4;

	// Airline entries shaped "name - code", built by loadAssets and filtered by the three airline
	// pickers.
	public ArrayList<String> prefferedairlinelist;

	Boolean greaterthanhoneycomb = false;

	View rootView = null;

	
	// Base URL chosen by loadLang. It is static, so every instance shares the last language that
	// was set.
	static String main_url = null;

	// Static scratch list rebuilt on each keystroke by whichever filter watcher fires. It holds
	// the latest filter result and is passed to the dropdown's new adapter.
	static ArrayList<String> listItems;
	static final int DATE_PICKER_ID = 1111;

	// Builds the whole screen in one pass: inflate the layout, find views, attach listeners, seed
	// every date with today, then start asset loading and pick the base URL. The airport data is
	// not there yet when this returns, so listeners that read loc depend on backMethod having
	// filled it by the time they run.
	@SuppressLint("DefaultLocale")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		cd = new CommonFunctions(getActivity().getApplicationContext());
		rootView = inflater.inflate(R.layout.fragment_flight, container, false);
		// currday is today and the first day offered by the one-way, round-trip departure and
		// first multi-city calendars. nextYear is 311 days after today and is the last day offered
		// by every calendar.
		Calendar currday = Calendar.getInstance();
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.DATE, 311);		
		pg = new ProgressDialog(getActivity());
		// Starts as OneWay to match the focused middle tab and buttonFlag 1. Each search URL
		// begins with this value.
		triptype = "OneWay";
		plus = (Button)rootView.findViewById(R.id.plus);
		minus = (Button)rootView.findViewById(R.id.minus);
		ll2 = (LinearLayout)rootView.findViewById(R.id.l2);
		ll3 = (LinearLayout)rootView.findViewById(R.id.l3);
		linearroundtripfragment = (LinearLayout)rootView.findViewById(R.id.linearroundtrip);
		linearonewayfragment = (LinearLayout)rootView.findViewById(R.id.linearoneway);
		linearmultiplecityfragment = (LinearLayout)rootView.findViewById(R.id.linearmultiplecity);
		// All three forms stay hidden here. backMethod's onPostExecute is what shows the one-way
		// form, so no form appears before the airport list loads.
		linearroundtripfragment.setVisibility(View.GONE);
		linearonewayfragment.setVisibility(View.GONE);
		linearmultiplecityfragment.setVisibility(View.GONE);
		l1 = (LinearLayout)rootView.findViewById(R.id.child1);
		l2 = (LinearLayout)rootView.findViewById(R.id.child2);
		l3 = (LinearLayout)rootView.findViewById(R.id.child3);
		text1 = (TextView)rootView.findViewById(R.id.text1);
		text2 = (TextView)rootView.findViewById(R.id.text2);
		text3 = (TextView)rootView.findViewById(R.id.text3);		
		// Middle (one-way) tab starts focused and the other two plain; the text colors below
		// follow the same choice.
		l1.setBackgroundResource(R.drawable.button);
		l2.setBackgroundResource(R.drawable.buttonfocus);
		l3.setBackgroundResource(R.drawable.button);
		text1.setTextColor(Color.BLACK);
		text2.setTextColor(Color.WHITE);
		text3.setTextColor(Color.BLACK);
		// buttonFlag records the active tab: 0 is round trip, 1 is one-way and 2 is multi-city.
		// Each tab handler does nothing when its own tab is already active.
		buttonFlag = 1;
		plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// extraLegs counts the extra multi-city legs on screen: 0 shows two legs, 1 adds the
				// third (ll2), 2 adds the fourth (ll3). The multi-city search reads extraLegs to decide
				// how many legs to validate and put in the URL.
				switch(extraLegs) {
					case 0 :
					ll2.setVisibility(View.VISIBLE);
					extraLegs++;
					minus.setVisibility(View.VISIBLE);
					break;
					case 1 :
					ll3.setVisibility(View.VISIBLE);
					extraLegs++;
					// At four legs the plus button is hidden, so extraLegs never goes above 2.
					plus.setVisibility(View.GONE);
					break;
				}
			}
		});
			
		minus.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				// Removes the last shown leg. At extraLegs == 1 the minus button is hidden, so
				// extraLegs never drops below 0.
				switch(extraLegs) {
					case 1 : 
					ll2.setVisibility(View.GONE);
					minus.setVisibility(View.GONE);
					extraLegs--;
					break;
					case 2 : 
					plus.setVisibility(View.VISIBLE);
					ll3.setVisibility(View.GONE);
					extraLegs--;
					break;
				}
			}
		});
			
		// Round-trip tab. It restyles the tabs, shows only the round-trip form and sets triptype
		// to RoundTrip, the first segment of the round-trip URL.
		l1.setOnClickListener(new View.OnClickListener(){
				
			@Override
			public void onClick(View v) {
				
				if(buttonFlag!=0) {
					buttonFlag=0;
					// Runs before the form is made visible, so the round-trip city labels are
					// refreshed from the saved codes each time the tab is entered.
					setRoundTripDefaults();
					l1.setBackgroundResource(R.drawable.buttonfocus);
					l2.setBackgroundResource(R.drawable.button);
					l3.setBackgroundResource(R.drawable.button);
					text1.setTextColor(Color.WHITE);
					text2.setTextColor(Color.BLACK);
					text3.setTextColor(Color.BLACK);				
					linearroundtripfragment.setVisibility(View.VISIBLE);
					triptype = "RoundTrip";
					linearonewayfragment.setVisibility(View.GONE);
					linearmultiplecityfragment.setVisibility(View.GONE);
					Log.d("From Date Round Trip Before Setting", fromdateroundtrip);
					Log.d("To Date Round Trip Before Setting",todateroundtrip);
				}
			}
		});
		// One-way tab, same pattern with flag 1. It reloads the saved one-way cities and sets
		// triptype to OneWay.
		l2.setOnClickListener(new View.OnClickListener(){
				
			@Override
			public void onClick(View v) {
				
				if(buttonFlag!=1) {
					buttonFlag=1;
					setOneWayDefaults();
					l1.setBackgroundResource(R.drawable.button);
					l2.setBackgroundResource(R.drawable.buttonfocus);
					l3.setBackgroundResource(R.drawable.button);
					text1.setTextColor(Color.BLACK);
					text2.setTextColor(Color.WHITE);
					text3.setTextColor(Color.BLACK);				
					linearroundtripfragment.setVisibility(View.GONE);
					linearonewayfragment.setVisibility(View.VISIBLE);
					linearmultiplecityfragment.setVisibility(View.GONE);
					triptype = "OneWay";
					Log.d("From Date One Way Before Setting", fromdateoneway);
				}
			}
		});
		// Multi-city tab with flag 2. It refreshes all eight leg cities from the saved codes and
		// sets triptype to Multicity, the first segment of the multi-city URL.
		l3.setOnClickListener(new View.OnClickListener(){
				
			@Override
			public void onClick(View v) {
				
				if(buttonFlag!=2) {
					buttonFlag=2;
					setMultiCityDefaults();
					l1.setBackgroundResource(R.drawable.button);
					l2.setBackgroundResource(R.drawable.button);
					l3.setBackgroundResource(R.drawable.buttonfocus);
					text1.setTextColor(Color.BLACK);
					text2.setTextColor(Color.BLACK);
					text3.setTextColor(Color.WHITE);				
					linearonewayfragment.setVisibility(View.GONE);
					linearroundtripfragment.setVisibility(View.GONE);
					linearmultiplecityfragment.setVisibility(View.VISIBLE);
					triptype = "Multicity";
				}
			}
		});
			
		// Origin rows: from for one-way, froma for round trip, and four multi-city rows a to d.
		// Each row opens the shared origin picker.
		from = (LinearLayout)rootView.findViewById(R.id.from);			
		froma = (LinearLayout)rootView.findViewById(R.id.froma);
		frommultiplecitya = (LinearLayout)rootView.findViewById(R.id.multiplecityfroma);
		frommultiplecityb = (LinearLayout)rootView.findViewById(R.id.multiplecityfromb);
		frommultiplecityc = (LinearLayout)rootView.findViewById(R.id.multiplecityfromc);
		frommultiplecityd = (LinearLayout)rootView.findViewById(R.id.multiplecityfromd);
		// Code and city labels for every origin. The pickers, the swap icons and the defaults
		// methods write into them.
		fromcode = (TextView)rootView.findViewById(R.id.fromcode);
		fromcodea = (TextView)rootView.findViewById(R.id.fromcodea);
		fromcodemultiplecity1 = (TextView)rootView.findViewById(R.id.multiplecityfromcodea);
		fromcodemultiplecity2 = (TextView)rootView.findViewById(R.id.multiplecityfromcodeb);
		fromcodemultiplecity3 = (TextView)rootView.findViewById(R.id.multiplecityfromcodec);
		fromcodemultiplecity4 = (TextView)rootView.findViewById(R.id.multiplecityfromcoded);
		fromcity = (TextView)rootView.findViewById(R.id.fromcity);
		fromcitya = (TextView)rootView.findViewById(R.id.fromcitya);
		fromcitymultiplecity1 = (TextView)rootView.findViewById(R.id.multiplecityfromcitya);
		fromcitymultiplecity2 = (TextView)rootView.findViewById(R.id.multiplecityfromcityb);
		fromcitymultiplecity3 = (TextView)rootView.findViewById(R.id.multiplecityfromcityc);
		fromcitymultiplecity4 = (TextView)rootView.findViewById(R.id.multiplecityfromcityd);
			
		// Destination rows and their labels, laid out the same way as the origin rows.
		to = (LinearLayout)rootView.findViewById(R.id.to);
		toa = (LinearLayout)rootView.findViewById(R.id.toa);
		tomultiplecitya = (LinearLayout)rootView.findViewById(R.id.multiplecitytoa);
		tomultiplecityb =(LinearLayout)rootView.findViewById(R.id.multiplecitytob);
		tomultiplecityc =(LinearLayout)rootView.findViewById(R.id.multiplecitytoc);
		tomultiplecityd =(LinearLayout)rootView.findViewById(R.id.multiplecitytod);
		tocode = (TextView)rootView.findViewById(R.id.tocode);
		tocodea = (TextView)rootView.findViewById(R.id.tocodea);
		tocodemultiplecity1 = (TextView)rootView.findViewById(R.id.multiplecitytocodea);
		tocodemultiplecity2 = (TextView)rootView.findViewById(R.id.multiplecitytocodeb);
		tocodemultiplecity3 = (TextView)rootView.findViewById(R.id.multiplecitytocodec);
		tocodemultiplecity4 = (TextView)rootView.findViewById(R.id.multiplecitytocoded);
		tocity = (TextView)rootView.findViewById(R.id.tocity);
		tocitya = (TextView)rootView.findViewById(R.id.tocitya);
		tocitymultiplecity1 = (TextView)rootView.findViewById(R.id.multiplecitytocitya);
		tocitymultiplecity2 = (TextView)rootView.findViewById(R.id.multiplecitytocityb);
		tocitymultiplecity3 = (TextView)rootView.findViewById(R.id.multiplecitytocityc);
		tocitymultiplecity4 = (TextView)rootView.findViewById(R.id.multiplecitytocityd);
			
		// One origin picker dialog serves all six origin rows. Each row's click handler rebinds
		// the item listener, so a pick is written to whichever row opened the dialog.
		final Dialog fromDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		fromDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fromDialog.getWindow().setGravity(Gravity.TOP);
		fromDialog.setContentView(R.layout.from);
			
		// Destination counterpart of fromDialog, shared by the six destination rows.
		final Dialog toDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		toDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toDialog.getWindow().setGravity(Gravity.TOP);
		toDialog.setContentView(R.layout.to);						
			
		// One-way origin row. It opens the picker with an empty query and the keyboard forced up.
		// Picking an entry sets the one-way origin code, city and labels and saves the code.
		from.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				// Looked up in the dialog rather than in rootView, because the picker lives in the
				// dialog's own layout.
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				// Clears the query left from the previous open. Watchers already attached to this
				// view run again on this change and refill the list with every entry.
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				// Runs when a dropdown entry is tapped. The view's text then holds the full entry,
				// and the keyboard is hidden before it is read.
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						// actvstringfrom is shared by all six origin pickers and holds the last
						// entry picked in any of them.
						actvstringfrom = fromactv.getText().toString();
						// entries are "city - ... - ... - code"
						String[] resource = actvstringfrom.split(" - ");
						// With assertions off, an entry with fewer than four " - "-separated parts
						// makes resource[3] throw. A name with a "-" of its own, such as
						// "Sharm El-Sheikh", stays whole.
						assert(resource.length == 4);
						fromcodestringoneway = resource[3];
						// For "City - X - Y - ABC", resource[3] is "ABC" and resource[0] is "City".
						fromcodestringoneway = fromcodestringoneway.replace(" ", "");
						Log.d("code",fromcodestringoneway);
						fromcitystringoneway = resource[0];
						fromcode.setText(fromcodestringoneway);
						fromcity.setText(fromcitystringoneway);
						// Saved under the one-way origin key, so setOneWayDefaults and
						// setCommonDefaultValues restore it after a tab switch or when the view is
						// built again.
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("fromcodestringoneway", fromcodestringoneway);
						// commit() writes the preference synchronously on the UI thread before the
						// dialog closes.
						editor.commit();
						fromDialog.dismiss();
					}
				};
					
				// Filters on every text change. It keeps the loc entries whose lowercase form
				// contains the lowercase query, so "dub" matches any entry with Dubai in its city,
				// name or country, and an empty query matches every entry.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							// A fresh list on each change, so results from the previous query
							// never carry over.
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							// Shows the no-match label only while the filter finds nothing. The
							// visibility checks skip setting a state the label already has.
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							// A new adapter holding the filtered list replaces the old one on
							// every change, and the dropdown draws its suggestions from it.
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				// Replaces any item listener left from an earlier open, so this pick goes to the
				// one-way origin fields.
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// Round-trip origin row. It follows the one-way origin flow but writes the round-trip
		// origin code, city and labels and its own preference key.
		froma.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringfrom = fromactv.getText().toString();
						// Same four-field split as the one-way origin. Index 0 gives the city
						// label, and index 3 with spaces removed gives the code.
						String[] resource = actvstringfrom.split(" - ");
						assert(resource.length == 4);
						fromcodestringroundtrip = resource[3];
						fromcodestringroundtrip = fromcodestringroundtrip.replace(" ", "");
						Log.d("code",fromcodestringroundtrip);
						fromcitystringroundtrip = resource[0];
						fromcodea.setText(fromcodestringroundtrip);
						fromcitya.setText(fromcitystringroundtrip);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Read back by setRoundTripDefaults and setCommonDefaultValues.
						editor.putString("fromcodestringroundtrip", fromcodestringroundtrip);
						editor.commit();
						fromDialog.dismiss();
					}			
				};						
				// Works like the one-way origin watcher: it filters loc and swaps in a new adapter
				// on each change.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				// Rebinds the shared picker so the pick lands in the round-trip origin fields.
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// First multi-city leg origin. A pick writes the leg 1 origin code, city and labels and
		// saves the code.
		frommultiplecitya.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringfrom = fromactv.getText().toString();
						String[] resource = actvstringfrom.split(" - ");
						assert(resource.length == 4);
						fromcodestringmultiplecity1 = resource[3];
						fromcodestringmultiplecity1 = fromcodestringmultiplecity1.replace(" ", "");
						Log.d("code",fromcodestringmultiplecity1);
						fromcitystringmultiplecity1 = resource[0];
						fromcodemultiplecity1.setText(fromcodestringmultiplecity1);
						fromcitymultiplecity1.setText(fromcitystringmultiplecity1);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Restored by setMultiCityDefaults when the multi-city tab is entered, and
						// by setCommonDefaultValues after loading.
						editor.putString("fromcodestringmultiplecity1", fromcodestringmultiplecity1);
						editor.commit();
						fromDialog.dismiss();
					}			
				};						
				// Filters loc for the leg 1 origin in the same way as the other airport pickers.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// Second leg origin. A pick writes the leg 2 origin fields and saves them under the leg 2
		// key.
		frommultiplecityb.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringfrom = fromactv.getText().toString();
						String[] resource = actvstringfrom.split(" - ");
						assert(resource.length == 4);
						fromcodestringmultiplecity2 = resource[3];
						fromcodestringmultiplecity2 = fromcodestringmultiplecity2.replace(" ", "");
						Log.d("code",fromcodestringmultiplecity2);
						fromcitystringmultiplecity2 = resource[0];
						fromcodemultiplecity2.setText(fromcodestringmultiplecity2);
						fromcitymultiplecity2.setText(fromcitystringmultiplecity2);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Leg 2 origin key, restored with the other multi-city codes.
						editor.putString("fromcodestringmultiplecity2", fromcodestringmultiplecity2);
						editor.commit();
						fromDialog.dismiss();
					}			
				};						
				// Same case-insensitive substring filter over loc.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// Third leg origin. This row sits in the block that only appears after one plus tap, yet
		// its fields are kept and saved either way.
		frommultiplecityc.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringfrom = fromactv.getText().toString();
						String[] resource = actvstringfrom.split(" - ");
						assert(resource.length == 4);
						fromcodestringmultiplecity3 = resource[3];
						fromcodestringmultiplecity3 = fromcodestringmultiplecity3.replace(" ", "");
						Log.d("code",fromcodestringmultiplecity3);
						fromcitystringmultiplecity3 = resource[0];
						fromcodemultiplecity3.setText(fromcodestringmultiplecity3);
						fromcitymultiplecity3.setText(fromcitystringmultiplecity3);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Leg 3 origin key. The multi-city search reads the leg 3 code only while
						// extraLegs is 1 or more.
						editor.putString("fromcodestringmultiplecity3", fromcodestringmultiplecity3);
						editor.commit();
						fromDialog.dismiss();
					}			
				};						
				// Same filter over loc for the leg 3 origin.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// Fourth leg origin, in the block shown only when extraLegs is 2.
		frommultiplecityd.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView fromactv = (AutoCompleteTextView)fromDialog.findViewById(R.id.autoCompleteTextView1d);
				final TextView no_match_tv = (TextView)fromDialog.findViewById(R.id.tv_no_match);
				fromactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringfrom = fromactv.getText().toString();
						String[] resource = actvstringfrom.split(" - ");
						assert(resource.length == 4);
						fromcodestringmultiplecity4 = resource[3];
						fromcodestringmultiplecity4 = fromcodestringmultiplecity4.replace(" ", "");
						Log.d("code",fromcodestringmultiplecity4);
						fromcitystringmultiplecity4 = resource[0];
						fromcodemultiplecity4.setText(fromcodestringmultiplecity4);
						fromcitymultiplecity4.setText(fromcitystringmultiplecity4);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Leg 4 origin key. The multi-city search puts it into the URL only when
						// extraLegs is 2.
						editor.putString("fromcodestringmultiplecity4", fromcodestringmultiplecity4);
						editor.commit();
						fromDialog.dismiss();
					}			
				};						
				// Same filter over loc for the leg 4 origin.
				fromactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}							
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    fromactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					}
				);				
				fromactv.setOnItemClickListener(onitem);
				fromDialog.show();
			}
		});
			
		// Looks up R.id.to again. It is the same row already stored in to, and the listener below
		// attaches to it.
		to = (LinearLayout)rootView.findViewById(R.id.to);
		// One-way destination row. It opens toDialog, whose dropdown view is
		// autoCompleteTextView1e. A pick sets the one-way destination code, city and labels and
		// saves the code.
		to.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
								
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						// Debug logs of the tap and of the picked entry.
						Log.d("Clicked", "Yes");
						actvstringto = toactv.getText().toString();
						Log.d("String received",actvstringto);
						// Split on " - ", as for origins: index 0 is the city and index 3 the
						// code.
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringoneway = resource[3];
						tocodestringoneway = tocodestringoneway.replace(" ", "");
						tocitystringoneway = resource[0];
						tocode.setText(tocodestringoneway);
						tocity.setText(tocitystringoneway);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// One-way destination key, read by setOneWayDefaults and
						// setCommonDefaultValues.
						editor.putString("tocodestringoneway", tocodestringoneway);
						editor.commit();
						toDialog.dismiss();
					}
				};
						
				// Filters loc for destinations with the same case-insensitive substring test as
				// the origin pickers.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();										
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});			
				// Rebinds toDialog's item listener to the one-way destination fields.
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// Round-trip destination row. A pick writes the round-trip destination code, city and
		// labels and saves the code.
		toa.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringto = toactv.getText().toString();
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringroundtrip = resource[3];
						tocodestringroundtrip = tocodestringroundtrip.replace(" ", "");
						tocitystringroundtrip = resource[0];
						tocodea.setText(tocodestringroundtrip);
						tocitya.setText(tocitystringroundtrip);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Round-trip destination key, restored by setRoundTripDefaults and
						// setCommonDefaultValues.
						editor.putString("tocodestringroundtrip", tocodestringroundtrip);
						editor.commit();
						toDialog.dismiss();
					}
				};
						
				// Same filter over loc.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// Leg 1 destination. A pick writes the leg 1 destination fields and saves the code.
		tomultiplecitya.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringto = toactv.getText().toString();
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringmultiplecity1 = resource[3];
						tocodestringmultiplecity1 = tocodestringmultiplecity1.replace(" ", "");
						tocitystringmultiplecity1 = resource[0];
						tocodemultiplecity1.setText(tocodestringmultiplecity1);
						tocitymultiplecity1.setText(tocitystringmultiplecity1);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// Leg 1 destination key. The multi-city search compares it with the leg 1
						// origin before building the URL.
						editor.putString("tocodestringmultiplecity1", tocodestringmultiplecity1);
						editor.commit();
						toDialog.dismiss();
					}
				};						
				// Same filter over loc.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// Leg 2 destination. A pick writes the leg 2 destination fields and saves the code.
		tomultiplecityb.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringto = toactv.getText().toString();
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringmultiplecity2 = resource[3];
						tocodestringmultiplecity2 = tocodestringmultiplecity2.replace(" ", "");
						tocitystringmultiplecity2 = resource[0];
						tocodemultiplecity2.setText(tocodestringmultiplecity2);
						tocitymultiplecity2.setText(tocitystringmultiplecity2);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("tocodestringmultiplecity2", tocodestringmultiplecity2);
						editor.commit();
						toDialog.dismiss();
					}
				};						
				// Same filter over loc.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// Leg 3 destination, used in the URL once extraLegs reaches 1.
		tomultiplecityc.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringto = toactv.getText().toString();
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringmultiplecity3 = resource[3];
						tocodestringmultiplecity3 = tocodestringmultiplecity3.replace(" ", "");
						tocitystringmultiplecity3 = resource[0];
						tocodemultiplecity3.setText(tocodestringmultiplecity3);
						tocitymultiplecity3.setText(tocitystringmultiplecity3);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("tocodestringmultiplecity3", tocodestringmultiplecity3);
						editor.commit();
						toDialog.dismiss();
					}
				};						
				// Same filter over loc.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// Leg 4 destination, used in the URL only when extraLegs is 2.
		tomultiplecityd.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
				final AutoCompleteTextView toactv = (AutoCompleteTextView)toDialog.findViewById(R.id.autoCompleteTextView1e);
				final TextView no_match_tv = (TextView)toDialog.findViewById(R.id.tv_no_match);
				toactv.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						actvstringto = toactv.getText().toString();
						String[] resource = actvstringto.split(" - ");
						assert(resource.length == 4);
						tocodestringmultiplecity4 = resource[3];
						tocodestringmultiplecity4 = tocodestringmultiplecity4.replace(" ", "");
						tocitystringmultiplecity4 = resource[0];
						tocodemultiplecity4.setText(tocodestringmultiplecity4);
						tocitymultiplecity4.setText(tocitystringmultiplecity4);
						SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("tocodestringmultiplecity4", tocodestringmultiplecity4);
						editor.commit();
						toDialog.dismiss();
					}
				};	
			
				// Same filter over loc.
				toactv.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : loc) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    toactv.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				toactv.setOnItemClickListener(onitem);
				toDialog.show();
			}
		});
			
		// One rotation shared by all six swap icons: a full 0 to 360 degree turn around the icon's
		// center. Each swap handler sets its duration and fill before starting it.
		rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		buttonchange=(ImageView)rootView.findViewById(R.id.imageView1);
		buttonchangea=(ImageView)rootView.findViewById(R.id.imageView1a);
		multiplecitybuttonchange1=(ImageView)rootView.findViewById(R.id.multiplecityimageView1a);
		multiplecitybuttonchange2=(ImageView)rootView.findViewById(R.id.multiplecityimageView1b);
		multiplecitybuttonchange3=(ImageView)rootView.findViewById(R.id.multiplecityimageView1c);
		multiplecitybuttonchange4=(ImageView)rootView.findViewById(R.id.multiplecityimageView1d);
		// One-way swap. It exchanges the origin and destination codes and cities, animates the
		// icon and labels, and saves both codes. The toast branch runs only when a code equals the
		// text "from" or "to", ignoring case.
		buttonchange.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringoneway.equalsIgnoreCase("from") || tocodestringoneway.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}
					
				else {
						
					// An 800 ms turn. With fillAfter false, the icon goes back to its laid-out
					// state once the turn ends.
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					buttonchange.startAnimation(rotateAnim);
					// The temporaries keep the origin while the destination overwrites it. Code
					// and city swap together, so the labels and the URL stay in step.
					String tempcode = fromcodestringoneway;				
					String tempcity = fromcitystringoneway;
					fromcodestringoneway = tocodestringoneway;
					tocodestringoneway = tempcode;
					fromcitystringoneway = tocitystringoneway;
					tocitystringoneway = tempcity;
					// The new values slide in on the origin labels and slide out on the
					// destination labels. Each label's text is set right after its animation
					// starts.
					fromcode.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcode.setText(fromcodestringoneway);
					fromcity.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcity.setText(fromcitystringoneway);
					tocode.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocode.setText(tocodestringoneway);
					tocity.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocity.setText(tocitystringoneway);
					// Both swapped codes are saved, so a later restore keeps the reversed
					// direction.
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("fromcodestringoneway", fromcodestringoneway);
					editor.putString("tocodestringoneway", tocodestringoneway);
					editor.commit();
				}
			}
		});
			
		// Round-trip swap, same steps on the round-trip fields and keys.
		buttonchangea.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringroundtrip.equalsIgnoreCase("from") || tocodestringroundtrip.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}
				else{				
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					buttonchangea.startAnimation(rotateAnim);
					String tempcode = fromcodestringroundtrip;
					String tempcity = fromcitystringroundtrip;
					fromcodestringroundtrip = tocodestringroundtrip;
					tocodestringroundtrip = tempcode;
					fromcitystringroundtrip = tocitystringroundtrip;
					tocitystringroundtrip = tempcity;
					fromcodea.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcodea.setText(fromcodestringroundtrip);
					fromcitya.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcitya.setText(fromcitystringroundtrip);
					tocodea.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocodea.setText(tocodestringroundtrip);
					tocitya.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocitya.setText(tocitystringroundtrip);
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					// Saving both keys matters here because setRoundTripDefaults rebuilds the
					// round-trip cities from these codes on every tab switch.
					editor.putString("fromcodestringroundtrip", fromcodestringroundtrip);
					editor.putString("tocodestringroundtrip", tocodestringroundtrip);
					editor.commit();
				}
			}
		});
			
		// Leg 1 swap. It reverses only leg 1; the other legs keep their direction.
		multiplecitybuttonchange1.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringmultiplecity1.equalsIgnoreCase("from") || tocodestringmultiplecity1.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}				
				else{			
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					multiplecitybuttonchange1.startAnimation(rotateAnim);
					String tempcode = fromcodestringmultiplecity1;
					String tempcity = fromcitystringmultiplecity1;
					fromcodestringmultiplecity1 = tocodestringmultiplecity1;
					tocodestringmultiplecity1 = tempcode;
					fromcitystringmultiplecity1 = tocitystringmultiplecity1;
					tocitystringmultiplecity1 = tempcity;
					fromcodemultiplecity1.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcodemultiplecity1.setText(fromcodestringmultiplecity1);
					fromcitymultiplecity1.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcitymultiplecity1.setText(fromcitystringmultiplecity1);
					tocodemultiplecity1.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocodemultiplecity1.setText(tocodestringmultiplecity1);
					tocitymultiplecity1.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocitymultiplecity1.setText(tocitystringmultiplecity1);
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("fromcodestringmultiplecity1", fromcodestringmultiplecity1);
					editor.putString("tocodestringmultiplecity1", tocodestringmultiplecity1);
					editor.commit();
				}
			}
		});
			
		// Leg 2 swap, same steps on the leg 2 fields and keys.
		multiplecitybuttonchange2.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringmultiplecity2.equalsIgnoreCase("from") || tocodestringmultiplecity2.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}				
				else{			
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					multiplecitybuttonchange2.startAnimation(rotateAnim);
					String tempcode = fromcodestringmultiplecity2;
					String tempcity = fromcitystringmultiplecity2;
					fromcodestringmultiplecity2 = tocodestringmultiplecity2;
					tocodestringmultiplecity2 = tempcode;
					fromcitystringmultiplecity2 = tocitystringmultiplecity2;
					tocitystringmultiplecity2 = tempcity;
					fromcodemultiplecity2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcodemultiplecity2.setText(fromcodestringmultiplecity2);
					fromcitymultiplecity2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcitymultiplecity2.setText(fromcitystringmultiplecity2);
					tocodemultiplecity2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocodemultiplecity2.setText(tocodestringmultiplecity2);
					tocitymultiplecity2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocitymultiplecity2.setText(tocitystringmultiplecity2);
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("fromcodestringmultiplecity2", fromcodestringmultiplecity2);
					editor.putString("tocodestringmultiplecity2", tocodestringmultiplecity2);
					editor.commit();
				}
			}
		});
			
		// Leg 3 swap. It works even while leg 3 is hidden, since it only touches fields and
		// preferences.
		multiplecitybuttonchange3.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringmultiplecity3.equalsIgnoreCase("from") || tocodestringmultiplecity3.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}				
				else{			
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					multiplecitybuttonchange3.startAnimation(rotateAnim);
					String tempcode = fromcodestringmultiplecity3;
					String tempcity = fromcitystringmultiplecity3;
					fromcodestringmultiplecity3 = tocodestringmultiplecity3;
					tocodestringmultiplecity3 = tempcode;
					fromcitystringmultiplecity3 = tocitystringmultiplecity3;
					tocitystringmultiplecity3 = tempcity;
					fromcodemultiplecity3.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcodemultiplecity3.setText(fromcodestringmultiplecity3);
					fromcitymultiplecity3.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcitymultiplecity3.setText(fromcitystringmultiplecity3);
					tocodemultiplecity3.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocodemultiplecity3.setText(tocodestringmultiplecity3);
					tocitymultiplecity3.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocitymultiplecity3.setText(tocitystringmultiplecity3);
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("fromcodestringmultiplecity3", fromcodestringmultiplecity3);
					editor.putString("tocodestringmultiplecity3", tocodestringmultiplecity3);
					editor.commit();
				}
			}
		});
			
		// Leg 4 swap, same steps on the leg 4 fields and keys.
		multiplecitybuttonchange4.setOnClickListener(new ImageView.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(fromcodestringmultiplecity4.equalsIgnoreCase("from") || tocodestringmultiplecity4.equalsIgnoreCase("to")){
					Toast.makeText(getActivity(), "Enter a source and destination", Toast.LENGTH_LONG).show();
				}
					
				else{			
						
					rotateAnim.setDuration(800);
					rotateAnim.setFillAfter(false);
					multiplecitybuttonchange4.startAnimation(rotateAnim);
					String tempcode = fromcodestringmultiplecity4;
					String tempcity = fromcitystringmultiplecity4;
					fromcodestringmultiplecity4 = tocodestringmultiplecity4;
					tocodestringmultiplecity4 = tempcode;
					fromcitystringmultiplecity4 = tocitystringmultiplecity4;
					tocitystringmultiplecity4 = tempcity;
					fromcodemultiplecity4.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcodemultiplecity4.setText(fromcodestringmultiplecity4);
					fromcitymultiplecity4.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in));
					fromcitymultiplecity4.setText(fromcitystringmultiplecity4);
					tocodemultiplecity4.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocodemultiplecity4.setText(tocodestringmultiplecity4);
					tocitymultiplecity4.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out));
					tocitymultiplecity4.setText(tocitystringmultiplecity4);
						
					SharedPreferences sharedpreferences = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("fromcodestringmultiplecity4", fromcodestringmultiplecity4);
					editor.putString("tocodestringmultiplecity4", tocodestringmultiplecity4);
					editor.commit();
				}
			}
		});
			
		// Date rows: the one-way date, round-trip departure and return, and the four multi-city
		// legs. Tapping a row opens a calendar.
		onewaydate = (LinearLayout)rootView.findViewById(R.id.departdate);
		departdatea = (LinearLayout)rootView.findViewById(R.id.departdatea);
		returndatea = (LinearLayout)rootView.findViewById(R.id.returndatea);
		multiplecitydatea = (LinearLayout)rootView.findViewById(R.id.multiplecitydepartdatea);
		multiplecitydateb = (LinearLayout)rootView.findViewById(R.id.multiplecitydepartdateb);
		multiplecitydatec = (LinearLayout)rootView.findViewById(R.id.multiplecitydepartdatec);
		multiplecitydated = (LinearLayout)rootView.findViewById(R.id.multiplecitydepartdated);
		// The views ending in "a" (onewaydaya and the others) show the round-trip departure. The
		// departdaya group shows the return, and the multiplecity a to d views show the four legs.
		onewayday = (TextView)rootView.findViewById(R.id.textView5);
		onewaydaya = (TextView)rootView.findViewById(R.id.textView5a);
		departdaya = (TextView)rootView.findViewById(R.id.textView51);
		multiplecitydaya = (TextView)rootView.findViewById(R.id.multiplecitytextView5a);
		multiplecitydayb = (TextView)rootView.findViewById(R.id.multiplecitytextView5b);
		multiplecitydayc = (TextView)rootView.findViewById(R.id.multiplecitytextView5c);
		multiplecitydayd = (TextView)rootView.findViewById(R.id.multiplecitytextView5d);
		onewayddate = (TextView)rootView.findViewById(R.id.textView2);
		onewayddatea = (TextView)rootView.findViewById(R.id.textView2a);
		multiplecityddatea = (TextView)rootView.findViewById(R.id.multiplecitytextView2a);
		multiplecityddateb = (TextView)rootView.findViewById(R.id.multiplecitytextView2b);
		multiplecityddatec = (TextView)rootView.findViewById(R.id.multiplecitytextView2c);
		multiplecityddated = (TextView)rootView.findViewById(R.id.multiplecitytextView2d);
		onewaymonth = (TextView)rootView.findViewById(R.id.textView3);
		onewaymontha = (TextView)rootView.findViewById(R.id.textView3a);
		multiplecitymontha = (TextView)rootView.findViewById(R.id.multiplecitytextView3a);
		multiplecitymonthb = (TextView)rootView.findViewById(R.id.multiplecitytextView3b);
		multiplecitymonthc = (TextView)rootView.findViewById(R.id.multiplecitytextView3c);
		multiplecitymonthd = (TextView)rootView.findViewById(R.id.multiplecitytextView3d);
		onewayyear = (TextView)rootView.findViewById(R.id.textView4);
		onewayyeara = (TextView)rootView.findViewById(R.id.textView4a);
		multiplecityyeara = (TextView)rootView.findViewById(R.id.multiplecitytextView4a);
		multiplecityyearb = (TextView)rootView.findViewById(R.id.multiplecitytextView4b);
		multiplecityyearc = (TextView)rootView.findViewById(R.id.multiplecitytextView4c);
		multiplecityyeard = (TextView)rootView.findViewById(R.id.multiplecitytextView4d);
		departddatea = (TextView)rootView.findViewById(R.id.textView2aa);
		departmontha = (TextView)rootView.findViewById(R.id.textView31);
		departyeara = (TextView)rootView.findViewById(R.id.textView41);
			
		// Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy"
		String resource = String.valueOf(currday.getTime());
		// Index 0 is the weekday, 1 the month, 2 the day of month and 5 the year. The time at
		// index 3 and the zone at index 4 are dropped.
		String[] resourcearray = resource.split(" ");
		String day = resourcearray[0];
		String month = resourcearray[1];
		String date = resourcearray[2];
		String year = resourcearray[5];		
		// Day of month, month and year are joined with no separator, the same shape every date
		// handler produces for the URL.
		fromdateroundtrip = date+month+year;
		// Every date label on every form starts at today.
		onewayddate.setText(date);
		onewayddatea.setText(date);
		multiplecityddatea.setText(date);
		multiplecityddateb.setText(date);
		multiplecityddatec.setText(date);
		multiplecityddated.setText(date);
		departddatea.setText(date);
		onewayyear.setText(year);
		multiplecityyeara.setText(year);
		multiplecityyearb.setText(year);
		multiplecityyearc.setText(year);
		multiplecityyeard.setText(year);
		onewayyeara.setText(year);
		departyeara.setText(year);
		onewaymonth.setText(month);
		onewaymontha.setText(month);
		multiplecitymontha.setText(month);
		multiplecitymonthb.setText(month);
		multiplecitymonthc.setText(month);
		multiplecitymonthd.setText(month);
		departmontha.setText(month);
		onewayday.setText(day);
		onewaydaya.setText(day);
		departdaya.setText(day);
		multiplecitydaya.setText(day);
		multiplecitydayb.setText(day);
		multiplecitydayc.setText(day);
		multiplecitydayd.setText(day);
		// Every date string starts at today, so a search made without opening any calendar uses
		// today for every leg and for both round-trip dates.
		fromdateroundtrip = date+month+year;
		todateroundtrip = date+month+year;
		fromdateoneway = date+month+year;
		fromdatemultiplecitya = date+month+year;
		fromdatemultiplecityb = date+month+year;
		fromdatemultiplecityc = date+month+year;
		fromdatemultiplecityd = date+month+year;
		Log.d("From Date Round Trip Before Setting", fromdateroundtrip);
		Log.d("To Date Round Trip Before Setting", todateroundtrip);
			
		adultcountminus = (TextView)rootView.findViewById(R.id.textView9);
		adultcountminusroundtrip = (TextView)rootView.findViewById(R.id.textView9a);
		adultcountminusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView9a);
		adultcountplus = (TextView)rootView.findViewById(R.id.textView12);
		adultcountplusroundtrip = (TextView)rootView.findViewById(R.id.textView12a);
		adultcountplusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView12a);
		adultcountstatus = (TextView)rootView.findViewById(R.id.textView10);
		adultcountstatusroundtrip = (TextView)rootView.findViewById(R.id.textView10a);
		adultcountstatusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView10a);
		childcountminus = (TextView)rootView.findViewById(R.id.textView13);
		childcountplus = (TextView)rootView.findViewById(R.id.textView15);
		childcountstatus = (TextView)rootView.findViewById(R.id.textView14);
		childcountminusroundtrip = (TextView)rootView.findViewById(R.id.textView13a);
		childcountplusroundtrip = (TextView)rootView.findViewById(R.id.textView15a);
		childcountstatusroundtrip = (TextView)rootView.findViewById(R.id.textView14a);
		childcountminusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView13a);
		childcountplusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView15a);
		childcountstatusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView14a);
		infantcountminus = (TextView)rootView.findViewById(R.id.textView16);
		infantcountplus = (TextView)rootView.findViewById(R.id.textView18);
		infantcountstatus = (TextView)rootView.findViewById(R.id.textView17);
		infantcountminusroundtrip = (TextView)rootView.findViewById(R.id.textView16a);
		infantcountplusroundtrip = (TextView)rootView.findViewById(R.id.textView18a);
		infantcountstatusroundtrip = (TextView)rootView.findViewById(R.id.textView17a);
		infantcountminusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView16a);
		infantcountplusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView18a);
		infantcountstatusmultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView17a);
		// Class spinners, one per form, each with its own selection field.
		spin = (Spinner)rootView.findViewById(R.id.spinner1);
		spinroundtrip = (Spinner)rootView.findViewById(R.id.spinner1a);
		spinmultiplecity = (Spinner)rootView.findViewById(R.id.multiplecityspinner1a);
		// Airline label for each form. Tapping it opens the shared airline picker.
		airline = (TextView)rootView.findViewById(R.id.textView21);	
		airlineroundtrip = (TextView)rootView.findViewById(R.id.textView211);
		airlinemultiplecity = (TextView)rootView.findViewById(R.id.multiplecitytextView211);
		// Clear icon for the one-way airline. It empties the label and prefairlineoneway, which
		// the one-way search reads as no preferred airline, then hides itself until the next pick.
		clearBtn_Oneway = (ImageView)rootView.findViewById(R.id.clear_btn_oneway);
		clearBtn_Oneway.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View view) {
				airline.setText(null);
				prefairlineoneway = "";
				clearBtn_Oneway.setVisibility(View.GONE);
			}
		});
			
		// Round-trip clear icon. It resets prefairline, the field the round-trip search reads.
		clearBtn_roundtrip = (ImageView)rootView.findViewById(R.id.clear_btn_roundtrip);
		clearBtn_roundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View view) {
				airlineroundtrip.setText(null);
				prefairline = "";
				clearBtn_roundtrip.setVisibility(View.GONE);
			}
		});
			
		// Multi-city clear icon. It resets prefairlinemultiplecity.
		clearBTn_multicity = (ImageView)rootView.findViewById(R.id.clear_btn_multicity);
		clearBTn_multicity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View view) {
				airlinemultiplecity.setText(null);
				prefairlinemultiplecity = "";
				clearBTn_multicity.setVisibility(View.GONE);
			}
		});		
								
		// One airline picker dialog shared by the three forms. As with the airport pickers, each
		// opener rebinds the item listener to its own fields.
		final Dialog preferredDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		preferredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		preferredDialog.getWindow().setGravity(Gravity.TOP);
		preferredDialog.setContentView(R.layout.preferredairline);
		// One-way airline field. It opens the picker with an empty query and filters
		// prefferedairlinelist as the user types.
		airline.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				final AutoCompleteTextView preferred = (AutoCompleteTextView)preferredDialog.findViewById(R.id.autoCompleteTextView1p);
				final TextView no_match_tv = (TextView)preferredDialog.findViewById(R.id.tv_no_match);
				preferred.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						// The full "name - code" entry is kept for the search URL, while the label
						// shows only the text before the first hyphen.
						prefairlineoneway = preferred.getText().toString();
						String resource = preferred.getText().toString();
						// Splits on a bare "-" rather than " - ". For "Some Air - XY" the label
						// gets "Some Air " with its trailing space.
						String[] resourcearray = resource.split("-");
						airline.setText(resourcearray[0]);
						// The clear icon appears only once an airline has been picked.
						clearBtn_Oneway.setVisibility(View.VISIBLE);
						preferredDialog.dismiss();
					}
				};						
				// Same case-insensitive substring filter as the airport pickers, but over the
				// airline entries.
				preferred.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : prefferedairlinelist) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    preferred.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});
					
				preferred.setOnItemClickListener(onitem);
				preferredDialog.show();
			}
		});
			
		// Round-trip airline field. A pick goes into prefairline and the round-trip label.
		airlineroundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View view) {
				final AutoCompleteTextView preferred = (AutoCompleteTextView)preferredDialog.findViewById(R.id.autoCompleteTextView1p);
				final TextView no_match_tv = (TextView)preferredDialog.findViewById(R.id.tv_no_match);
				preferred.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						prefairline = preferred.getText().toString();
						String resource = preferred.getText().toString();
						String[] resourcearray = resource.split("-");
						airlineroundtrip.setText(resourcearray[0]);
						clearBtn_roundtrip.setVisibility(View.VISIBLE);
						preferredDialog.dismiss();
					}
				};						
				// Filters the airline entries for the round-trip picker.
				preferred.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : prefferedairlinelist) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    preferred.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				preferred.setOnItemClickListener(onitem);
				preferredDialog.show();
			}
		});
			
		// Multi-city airline field. A pick goes into prefairlinemultiplecity and its label.
		airlinemultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				final AutoCompleteTextView preferred = (AutoCompleteTextView)preferredDialog.findViewById(R.id.autoCompleteTextView1p);
				final TextView no_match_tv = (TextView)preferredDialog.findViewById(R.id.tv_no_match);
				preferred.setText(null);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				final OnItemClickListener onitem = new OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						prefairlinemultiplecity = preferred.getText().toString();
						String resource = preferred.getText().toString();
						String[] resourcearray = resource.split("-");
						airlinemultiplecity.setText(resourcearray[0]);
						clearBTn_multicity.setVisibility(View.VISIBLE);
						preferredDialog.dismiss();
					}
				};						
				// Filters the airline entries for the multi-city picker.
				preferred.addTextChangedListener(
					new TextWatcher() {                	    
						@Override                	 
						public void onTextChanged(CharSequence s, int start, int before, int count){
							String filter = s.toString().toLowerCase();				
							listItems = new ArrayList<String>();
							for(String listItem : prefferedairlinelist) {
								if(listItem.toLowerCase().contains(filter)) {
									listItems.add(listItem);
								}
							}
							if(listItems.size() == 0) {
								if(no_match_tv.getVisibility() == View.GONE) {
									no_match_tv.setVisibility(View.VISIBLE);
								}
							}
							else {
								if(no_match_tv.getVisibility() == View.VISIBLE) {
									no_match_tv.setVisibility(View.GONE);
								}
							}
							ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems);
			           	    preferred.setAdapter(adapt);
						}
						       
						@Override      
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {            	    	
						}
						       
						@Override      
						public void afterTextChanged(Editable s) {          	   	
						}
					});				
				preferred.setOnItemClickListener(onitem);
				preferredDialog.show();
			}
		});
									
		// The spinners display class_spinner_items, but the selected position indexes this array.
		// Both must list the classes in the same order, and this array must be at least as long as
		// the displayed one.
		final String [] classes = {"Economy","Premium Economy","Business Class","First Class"};
		
		String[] classArray = getActivity().getResources().getStringArray(R.array.class_spinner_items);
		spin.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, classArray));
		spinroundtrip.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,classArray));
		spinmultiplecity.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,classArray));
		// One-way class. The position is mapped to the name in classes and spaces become %20 for
		// the URL; position 1 gives Premium%20Economy.
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classesstring = classes[position];
				classesstring=classesstring.replace(" ", "%20");
			}
    				
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
					
			}
		}); 
			
		// Round-trip class, mapped and encoded the same way into classesstringRound.
		spinroundtrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classesstringRound = classes[position];
				classesstringRound=classesstringRound.replace(" ", "%20");
			}   				
			@Override
			public void onNothingSelected(AdapterView<?> parent) {					
			}
		}); 
			
		// Multi-city class, stored in classesstringMulti.
		spinmultiplecity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classesstringMulti = classes[position];
				classesstringMulti=classesstringMulti.replace(" ", "%20");
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {					
			}
		}); 
			
		// One-way adult minus. The floor is 1, so the form always keeps at least one adult.
		adultcountminus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(adultstatus>1) {
					adultstatus--;
				}
			
				Log.d("Adult Count", ""+adultstatus);
				adultcountstatus.setText(String.valueOf(adultstatus));
			}
		});
			
		// Round-trip adult minus with the same floor of 1.
		adultcountminusroundtrip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(adultstatusroundtrip>1) {
					adultstatusroundtrip--;
				}
			
				Log.d("Adult Count", ""+adultstatusroundtrip);
				adultcountstatusroundtrip.setText(String.valueOf(adultstatusroundtrip));
			}
		});
		
		// Multi-city adult minus with the same floor of 1.
		adultcountminusmultiplecity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(adultstatusmultiplecity>1) {
					adultstatusmultiplecity--;
				}
			
				Log.d("Adult Count", ""+adultstatusmultiplecity);
				adultcountstatusmultiplecity.setText(String.valueOf(adultstatusmultiplecity));
			}
		});
			
		// One-way adult plus, capped at 9. The search handler also caps the total of adults,
		// children and infants at 9.
		adultcountplus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
    			
				if(adultstatus<9) {
					adultstatus++;
				}
    		
				Log.d("Adult Count", ""+adultstatus);
				adultcountstatus.setText(String.valueOf(adultstatus));
			}
		});
			
		// Round-trip adult plus, capped at 9.
		adultcountplusroundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(adultstatusroundtrip<9) {
					adultstatusroundtrip++;
				}
	    		
				Log.d("Adult Count", ""+adultstatusroundtrip);
				adultcountstatusroundtrip.setText(String.valueOf(adultstatusroundtrip));
			}
		});
			
		// Multi-city adult plus, capped at 9.
		adultcountplusmultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(adultstatusmultiplecity<9) {
					adultstatusmultiplecity++;
				}
	    		
				Log.d("Adult Count", ""+adultstatusmultiplecity);
				adultcountstatusmultiplecity.setText(String.valueOf(adultstatusmultiplecity));
			}
		});
			
		// One-way child minus, floored at 0.
		childcountminus.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				if(childstatus>0) {
					childstatus--;
				}
    			 
				childcountstatus.setText(String.valueOf(childstatus));
			}
		});
			
		// Multi-city child minus, floored at 0.
		childcountminusmultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				if(childstatusmultiplecity>0) {
					childstatusmultiplecity--;
				}
    			
				childcountstatusmultiplecity.setText(String.valueOf(childstatusmultiplecity));
			}
		});
			
		// Round-trip child minus, floored at 0.
		childcountminusroundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(childstatusroundtrip>0) {
					childstatusroundtrip--;
				}
	    			
				childcountstatusroundtrip.setText(String.valueOf(childstatusroundtrip));
			}
		});
			
		// One-way child plus, capped at 8. Even so, 8 children with 1 adult already reaches the
		// total limit of 9.
		childcountplus.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
    			
				if(childstatus<8) {
					childstatus++;
				}
    			
				childcountstatus.setText(String.valueOf(childstatus));
			}
		});
			
		// Round-trip child plus, capped at 8.
		childcountplusroundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(childstatusroundtrip<8) {
					childstatusroundtrip++;
				}
			
				childcountstatusroundtrip.setText(String.valueOf(childstatusroundtrip));
			}
		});
			
		// Multi-city child plus, capped at 8.
		childcountplusmultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(childstatusmultiplecity<8) {
					childstatusmultiplecity++;
				}
	    			
				childcountstatusmultiplecity.setText(String.valueOf(childstatusmultiplecity));
			}
		});
			
		// One-way infant minus, floored at 0.
		infantcountminus.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    		
				if(infantstatus>0) {
					infantstatus--; 
				}   	
    			
				infantcountstatus.setText(String.valueOf(infantstatus));
			}
		});
			
		// Round-trip infant minus, floored at 0.
		infantcountminusroundtrip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				if(infantstatusroundtrip>0) {
					infantstatusroundtrip--;
				}   	
	    			
				infantcountstatusroundtrip.setText(String.valueOf(infantstatusroundtrip));
			}
		});
		
		// Multi-city infant minus, floored at 0.
		infantcountminusmultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(infantstatusmultiplecity>0) {
					infantstatusmultiplecity--;
				}   	
	    			
				infantcountstatusmultiplecity.setText(String.valueOf(infantstatusmultiplecity));
			}
		});
			
		// One-way infant plus, capped at 4. The search also rejects more infants than adults, so 2
		// adults with 3 infants fails there.
		infantcountplus.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				if(infantstatus<4) {
					infantstatus++;
				}  			
    			
				infantcountstatus.setText(String.valueOf(infantstatus));
			}
		});
			
		// Round-trip infant plus, capped at 4.
		infantcountplusroundtrip.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(infantstatusroundtrip<4) {
					infantstatusroundtrip++;
				}  			
	    			
				infantcountstatusroundtrip.setText(String.valueOf(infantstatusroundtrip));
			}
		});
		
		// Multi-city infant plus, capped at 4.
		infantcountplusmultiplecity.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
		
				if(infantstatusmultiplecity<4) {
					infantstatusmultiplecity++;
				}  			
	    			
				infantcountstatusmultiplecity.setText(String.valueOf(infantstatusmultiplecity));
			}
		});
			
		// Every calendar starts preselected on today.
		seldate = currday.getTime();
		seldatedepart = currday.getTime();
		selreturn = currday.getTime();
		mcseldate1 = currday.getTime();
		mcseldate2 = currday.getTime();
		mcseldate3 = currday.getTime();
		mcseldate4 = currday.getTime();
			
		// One-way date row. It opens a fresh single-selection calendar and writes the pick into
		// the one-way labels and fromdateoneway.
		onewaydate.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				// A new calendar is inflated on each open. The one-way and multi-city handlers
				// share the dialogView field, so each listener reads the calendar opened last.
				dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				// Offers today through nextYear, with the last one-way pick preselected.
				dialogView.init(currday.getTime(), nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(seldate);
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {					
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						// Stores the pick so the next open preselects it.
						seldate=dialogView.getSelectedDate();
						String resource = String.valueOf(dialogView.getSelectedDate());
						// Same six-token split of Date.toString() as the startup defaults.
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						onewayday.setText(day);
						onewayddate.setText(date1);
						onewaymonth.setText(month);
						onewayyear.setText(year);
						// fromdateoneway is the only date the one-way URL uses.
						fromdateoneway = date1+month+year;
						Log.d("From Date One Way After Setting",fromdateoneway);
						// Closes the calendar through the shared alert field as soon as a day is
						// tapped.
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
				System.out.println("Dialog one way date"+dialogView.isShown());
				// The row is disabled once the dialog is shown, so a second tap cannot open
				// another calendar. The dismiss listener turns the row back on.
				alert.show();
				onewaydate.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
						
					@Override
					public void onDismiss(DialogInterface dialog) {
						onewaydate.setEnabled(true);
					}
				});
			}
		});
			
		// Leg 1 date row. Its pick is copied into legs 2 to 4, both the dates and the labels, so
		// the later legs start on or after leg 1.
		multiplecitydatea.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				// Leg 1 offers today through nextYear.
				dialogView.init(currday.getTime(), nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(mcseldate1); 
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						// Copying forward keeps each later leg's preselection inside its
						// calendar's range, which starts at the previous leg's date. For example,
						// picking leg 1 ten days ahead moves legs 2 to 4 to that same day.
						mcseldate1 = dialogView.getSelectedDate();
						mcseldate2 = dialogView.getSelectedDate();
						mcseldate3 = dialogView.getSelectedDate();
						mcseldate4 = dialogView.getSelectedDate();
						String resource = String.valueOf(dialogView.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						multiplecitydaya.setText(day);
						multiplecityddatea.setText(date1);
						multiplecitymontha.setText(month);
						multiplecityyeara.setText(year);
						multiplecitydayb.setText(day);
						multiplecityddateb.setText(date1);
						multiplecitymonthb.setText(month);
						multiplecityyearb.setText(year);
						multiplecitydayc.setText(day);
						multiplecityddatec.setText(date1);
						multiplecitymonthc.setText(month);
						multiplecityyearc.setText(year);
						multiplecitydayd.setText(day);
						multiplecityddated.setText(date1);
						multiplecitymonthd.setText(month);
						multiplecityyeard.setText(year);
						// All four URL dates follow the leg 1 pick until a later leg is picked
						// itself.
						fromdatemultiplecitya = date1+month+year;
						fromdatemultiplecityb = date1+month+year;
						fromdatemultiplecityc = date1+month+year;
						fromdatemultiplecityd = date1+month+year;
						Log.d("From Date Multiple City 1 After Setting",fromdatemultiplecitya);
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
				multiplecitydatea.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
						
					@Override
					public void onDismiss(DialogInterface dialog) {
						multiplecitydatea.setEnabled(true);
					}
				});
			}
		});
			
		// Leg 2 date row. Its calendar starts at leg 1's date, and a pick is copied into legs 3
		// and 4.
		multiplecitydateb.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				// mcseldate2 is never earlier than mcseldate1, because every leg 1 pick also
				// resets it.
				dialogView.init(mcseldate1, nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(mcseldate2); 
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						mcseldate2 = dialogView.getSelectedDate();
						mcseldate3 = dialogView.getSelectedDate();
						mcseldate4 = dialogView.getSelectedDate();
						String resource = String.valueOf(dialogView.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						multiplecitydayb.setText(day);
						multiplecityddateb.setText(date1);
						multiplecitymonthb.setText(month);
						multiplecityyearb.setText(year);
						multiplecitydayc.setText(day);
						multiplecityddatec.setText(date1);
						multiplecitymonthc.setText(month);
						multiplecityyearc.setText(year);
						multiplecitydayd.setText(day);
						multiplecityddated.setText(date1);
						multiplecitymonthd.setText(month);
						multiplecityyeard.setText(year);
						fromdatemultiplecityb = date1+month+year;
						fromdatemultiplecityc = date1+month+year;
						fromdatemultiplecityd = date1+month+year;
						Log.d("From Date Multiple City 2 After Setting",fromdatemultiplecityb);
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
				multiplecitydateb.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						multiplecitydateb.setEnabled(true);
					}
				});
			}
		});
		
		// Leg 3 date row. It starts at leg 2's date and copies the pick into leg 4.
		multiplecitydatec.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				dialogView.init(mcseldate2, nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(mcseldate3); 
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						mcseldate3 = dialogView.getSelectedDate();
						mcseldate4 = dialogView.getSelectedDate();
						String resource = String.valueOf(dialogView.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						multiplecitydayc.setText(day);
						multiplecityddatec.setText(date1);
						multiplecitymonthc.setText(month);
						multiplecityyearc.setText(year);
						multiplecitydayd.setText(day);
						multiplecityddated.setText(date1);
						multiplecitymonthd.setText(month);
						multiplecityyeard.setText(year);
						fromdatemultiplecityc = date1+month+year;
						fromdatemultiplecityd = date1+month+year;
						Log.d("From Date Multiple City 3 After Setting",fromdatemultiplecityc);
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
				multiplecitydatec.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						multiplecitydatec.setEnabled(true);
					}
				});
			}
		});
		
		// Leg 4 date row. It starts at leg 3's date and changes only leg 4.
		multiplecitydated.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				dialogView.init(mcseldate3, nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(mcseldate4); 
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						mcseldate4 = dialogView.getSelectedDate();
						String resource = String.valueOf(dialogView.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						multiplecitydayd.setText(day);
						multiplecityddated.setText(date1);
						multiplecitymonthd.setText(month);
						multiplecityyeard.setText(year);
						fromdatemultiplecityd = date1+month+year;
						Log.d("From Date Multiple City 4 After Setting",fromdatemultiplecityd);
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
				multiplecitydated.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						multiplecitydated.setEnabled(true);
					}
				});
			}
		});		
		
		// Round-trip departure row. It offers today through nextYear, and a pick sets both the
		// departure and the return, so the return starts equal to the departure.
		departdatea.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView2 = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				dialogView2.init(currday.getTime(), nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(seldatedepart); 				
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						seldatedepart=dialogView2.getSelectedDate();
						// Moving selreturn along keeps the return calendar's preselection inside
						// its range, which starts at seldatedepart.
						selreturn=dialogView2.getSelectedDate();
						String resource = String.valueOf(dialogView2.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						fromdateroundtrip = date1+month+year;
						Log.d("From Date Round Trip After Setting", fromdateroundtrip);
						// Departure labels take the pick, and so do the return labels below.
						onewaydaya.setText(day);
						onewayddatea.setText(date1);
						onewaymontha.setText(month);
						onewayyeara.setText(year);
						departdaya.setText(day);
						departddatea.setText(date1);
						departmontha.setText(month);
						departyeara.setText(year);
						// The return string is reset to the departure too, so the URL matches the
						// labels.
						todateroundtrip = date1+month+year;
						alert.dismiss();
					}
				};
					
				dialogView2.setOnDateSelectedListener(ondate);
				alert = builder.create();
				alert.setView(dialogView2);
				alert.setOnShowListener(new OnShowListener() {
					
					@Override
					public void onShow(DialogInterface dialogInterface) {
					}
				});
				alert.show();
				departdatea.setEnabled(false);
				alert.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						departdatea.setEnabled(true);
					}
				});
			}
		});
			
		// Return row. The range starts at the departure, and a pick changes only the return
		// fields.
		returndatea.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
    			
				dialogView1 = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialog_customized, null, false);
				dialogView1.init(seldatedepart, nextYear.getTime()).inMode(SelectionMode.SINGLE).withSelectedDate(selreturn); 				
				final Builder builder = new Builder(getActivity());
    					
				final OnDateSelectedListener ondate = new OnDateSelectedListener() {
						
					@Override
					public void onDateUnselected(Date date) {
											
					}
						
					@Override
					public void onDateSelected(Date date) {
							
						selreturn=dialogView1.getSelectedDate();
						String resource = String.valueOf(dialogView1.getSelectedDate());
						String[] resourcearray = resource.split(" ");
						assert(resourcearray.length == 6);
						String day = resourcearray[0];
						String month = resourcearray[1];
						String date1 = resourcearray[2];
						String year = resourcearray[5];
						departdaya.setText(day);
						departddatea.setText(date1);
						departmontha.setText(month);
						departyeara.setText(year);
						todateroundtrip = date1+month+year;
						Log.d("To Date Round Trip After Setting:",todateroundtrip);
						alert.dismiss();
					}
				};
					
				dialogView1.setOnDateSelectedListener(ondate);
				alert = builder.create();
				alert.setView(dialogView1);
				alert.setOnShowListener(new OnShowListener() {
					
					@Override
					public void onShow(DialogInterface dialogInterface) {
					}
				});
				alert.show();
				returndatea.setEnabled(false );
				alert.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						returndatea.setEnabled(true);
					}
				});
			}
		});
		
		// Records whether the device runs API level 11 or later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			greaterthanhoneycomb = true;
		}
			
		// Direct-flight checkboxes. Each search handler reads its form's box at click time.
		CheckBox directflight = (CheckBox)rootView.findViewById(R.id.checkBox2a);
		CheckBox directflightoneway = (CheckBox)rootView.findViewById(R.id.checkBox2);
		CheckBox directflightmultiplecity = (CheckBox)rootView.findViewById(R.id.multiplecitycheckBox2a);
		Button  searchflightroundtrip = (Button)rootView.findViewById(R.id.bbutton61a);
		Button searchflightoneway = (Button)rootView.findViewById(R.id.bbutton61);
		Button searchflightmultiplecity = (Button)rootView.findViewById(R.id.multiplecitybbutton61a);
		
		// Multi-city search. Legs are checked first, then connectivity, then the passenger limits,
		// and only then is the path built. The first failed check shows one alert and stops.
		searchflightmultiplecity.setOnClickListener(new Button.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				 
				// Connectivity is sampled now but acted on only after the legs pass.
				isInternetPresent = cd.isConnectingToInternet();			   
				Boolean flag = false;												
				String from1 = fromcodestringmultiplecity1;
				String from2 = fromcodestringmultiplecity2;
				String from3 = fromcodestringmultiplecity3;
				String from4 = fromcodestringmultiplecity4;
				String to1 = tocodestringmultiplecity1;
				String to2 = tocodestringmultiplecity2;
				String to3 = tocodestringmultiplecity3;
				String to4 = tocodestringmultiplecity4;
				// Legs are checked in order, and only the first leg whose origin equals its
				// destination is reported. Legs 3 and 4 are checked only when extraLegs shows them.
				if(!from1.equalsIgnoreCase(to1)){
					if(!from2.equalsIgnoreCase(to2)) {	
						if(extraLegs == 1) {
							if(!from3.equalsIgnoreCase(to3)) {
								flag = true;
							}
							else {
								showAlert(getResources().getString(R.string.error_msg_same_dep_arr_multi_3));	
							}
						}
						else if(extraLegs==2) {
							if(!from3.equalsIgnoreCase(to3)){
								if(!from4.equalsIgnoreCase(to4)) {
									flag = true;	
								}
								else {
									showAlert(getResources().getString(R.string.error_msg_same_dep_arr_multi_4));
								}
							}
							else {
								showAlert(getResources().getString(R.string.error_msg_same_dep_arr_multi_3));
							}	
						}						
						else{							
							flag = true;
						}
					}					
					else{
						showAlert(getResources().getString(R.string.error_msg_same_dep_arr_multi_2));
					}						
				}					
				else {				
					showAlert(getResources().getString(R.string.error_msg_same_dep_arr_multi_1));
				}
									
				if(flag) {							
					if(isInternetPresent){					
						// The same limits as the other forms. With 2 adults and 3 infants the
						// first test fails, and with 6 adults, 2 children and 2 infants (10 in
						// all) the second fails.
						if(infantstatusmultiplecity > adultstatusmultiplecity){					
							showAlert(getResources().getString(R.string.error_infant_cnt));
						}					
						else if(adultstatusmultiplecity+childstatusmultiplecity+infantstatusmultiplecity>9) {					
							showAlert(getResources().getString(R.string.error_search_lmt));
						}	
						else{														
							// The codes are read again from the fields. Legs 3 and 4 take theirs
							// only when their city names are not empty.
							from1 = fromcodestringmultiplecity1;
							from2 = fromcodestringmultiplecity2;
							to1 = tocodestringmultiplecity1;
							to2 = tocodestringmultiplecity2;											
							if(extraLegs==1) {								
								if(!fromcitystringmultiplecity3.equalsIgnoreCase("") && !tocitystringmultiplecity3.equalsIgnoreCase("")) {														
									from3=fromcodestringmultiplecity3;
									to3 = tocodestringmultiplecity3;
								}
							}							
							else if(extraLegs==2) {
								if(!fromcitystringmultiplecity3.equalsIgnoreCase("") && !tocitystringmultiplecity3.equalsIgnoreCase("") && !fromcitystringmultiplecity4.equalsIgnoreCase("") && !tocitystringmultiplecity4.equalsIgnoreCase("")){																	
									from3=fromcodestringmultiplecity3;
									to3 = tocodestringmultiplecity3;
									from4=fromcodestringmultiplecity4;
									to4 = tocodestringmultiplecity4;
								}
							}
							// The multi-city airline pick, empty when none was chosen or it was
							// cleared.
							preferredairline = prefairlinemultiplecity;
							// direct stays False unless the form's checkbox is ticked.
							direct="False"; 
							if(directflightmultiplecity.isChecked()){
								direct="True"; 
							}		
							// Each leg is written as from-to-date followed by an underscore, then
							// come passengers, class and the direct flag. With no extra legs, KWI
							// to DXB then DXB to KWI, 1 adult and Economy give
							// Multicity/KWI-DXB-d1_DXB-KWI-d2_/A-1-C-0-I-0/Economy/False, where d1
							// and d2 are the leg date strings.
							if(extraLegs==1) {								
								url1=triptype+"/"+from1+"-"+to1+"-"+fromdatemultiplecitya+"_"+from2+"-"+to2+"-"+fromdatemultiplecityb+"_"+from3+"-"+to3+"-"+fromdatemultiplecityc+"_/A-"+adultstatusmultiplecity+"-C-"+childstatusmultiplecity+"-I-"+infantstatusmultiplecity+"/"+classesstringMulti+"/"+direct;
							}							
							else if(extraLegs==2) {								
								url1=triptype+"/"+from1+"-"+to1+"-"+fromdatemultiplecitya+"_"+from2+"-"+to2+"-"+fromdatemultiplecityb+"_"+from3+"-"+to3+"-"+fromdatemultiplecityc+"_"+from4+"-"+to4+"-"+fromdatemultiplecityd+"_/A-"+adultstatusmultiplecity+"-C-"+childstatusmultiplecity+"-I-"+infantstatusmultiplecity+"/"+classesstringMulti+"/"+direct;
							}							
							else {							
								url1=triptype+"/"+from1+"-"+to1+"-"+fromdatemultiplecitya+"_"+from2+"-"+to2+"-"+fromdatemultiplecityb+"_/A-"+adultstatusmultiplecity+"-C-"+childstatusmultiplecity+"-I-"+infantstatusmultiplecity+"/"+classesstringMulti+"/"+direct;
							}
							Log.d("Mulicity URL",url1);
							// loadLang runs at the end of onCreateView, so main_url is set before
							// any click can reach here.
							url2 = main_url + url1;
							// Without an airline, the URL ends with the timeTable=False query.
							// With one, the airline segment goes in before that query.
							if(preferredairline.equals("")) {
								url2 += "?timeTable=False";
								Intent inte = new Intent(getActivity(), SearchPage.class);
								inte.putExtra("url", url2);
								startActivity(inte);
							}
							else {
								// preferred airline is "name-code"
								String[] resourcearray = preferredairline.split("-");
								assert(resourcearray.length == 2);
								String name = resourcearray[0];
								// For "Some Air - XY", the name "Some Air " becomes
								// "Some%20Air%20" and the code " XY" becomes "XY", which gives the
								// segment /Some%20Air%20-(XY).
								String namecopy = name.replace(" ", "%20");
								String code = resourcearray[1];
								code = code.replace(" ", "");
								url2 += "/" + namecopy + "-(" + code + ")" + "?timeTable=False";								
								Log.d("Mulicity final request URL",url2);
								Intent inte = new Intent(getActivity(), SearchPage.class);
								inte.putExtra("url", url2);
								startActivity(inte);
							}
						}
					}
					else {
						
						noInternetAlert();
					}
				}
			}
		});
		
		// Round-trip search. Connectivity is checked first, then identical airports, then the
		// infant count and the total. The path holds two legs: outbound on fromdateroundtrip and
		// the reversed pair on todateroundtrip.
		searchflightroundtrip.setOnClickListener(new Button.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				isInternetPresent = cd.isConnectingToInternet();		   
				if(isInternetPresent) {											
					// Codes are compared ignoring case, so the same airport in either case is
					// rejected.
					if(fromcodestringroundtrip.equalsIgnoreCase(tocodestringroundtrip)){							
						showAlert(getResources().getString(R.string.error_msg_same_dep_arr));
					}							
					else if(infantstatusroundtrip > adultstatusroundtrip){							
						showAlert(getResources().getString(R.string.error_infant_cnt));
					}							
					else if(adultstatusroundtrip+childstatusroundtrip+infantstatusroundtrip>9) {							
						showAlert(getResources().getString(R.string.error_search_lmt));
					}						
					else {							
						String from = fromcodestringroundtrip;
						String to = tocodestringroundtrip;
						Log.d("Round Trip FROM: "+from, "TO: "+to);
						preferredairline = prefairline;
						direct="False"; 
						if(directflight.isChecked()) {
							direct="True"; 
						}						
						if(preferredairline.equals("")){									
							// Example:
							// RoundTrip/KWI-DXB-d1_DXB-KWI-d2_/A-2-C-1-I-0/Economy/True?timeTable=False,
							// where d1 and d2 are the departure and return strings.
							url1=triptype+"/"+from+"-"+to+"-"+fromdateroundtrip+"_"+to+"-"+from+"-"+todateroundtrip+"_/A-"+adultstatusroundtrip+"-C-"+childstatusroundtrip+"-I-"+infantstatusroundtrip+"/"+classesstringRound+"/"+direct+"?timeTable=False";
							Log.d("URL",url1);
							url2 = main_url+url1;
							Intent inte = new Intent(getActivity(), SearchPage.class);
							inte.putExtra("url", url2);
							startActivity(inte);								
						}							
						else{									
							String[] resourcearray = preferredairline.split("-");
							assert(resourcearray.length == 2);
							String name = resourcearray[0];
							String namecopy = name.replace(" ", "%20");								
							String code = resourcearray[1];
							code = code.replace(" ", "");	
							// Same path with the airline segment added after the direct flag and
							// before the query.
							url1=triptype+"/"+from+"-"+to+"-"+fromdateroundtrip+"_"+to+"-"+from+"-"+todateroundtrip+"_/A-"+adultstatusroundtrip+"-C-"+childstatusroundtrip+"-I-"+infantstatusroundtrip+"/"+classesstringRound+"/"+direct+"/"+namecopy+"-("+code+")"+"?timeTable=False";
								Log.d("Preferred Airline", preferredairline);						
								Log.d("URL", url1);								
								Log.d("Airline Name:", name);
								Log.d("Airline Name with %20 inserted", namecopy);								
								Log.d("Airline Code:", code);
								url2 = main_url + url1;								
								Intent inte = new Intent(getActivity(), SearchPage.class);
								inte.putExtra("url", url2);
								startActivity(inte);	
							}	
					}
				}						
				else
				{		
					noInternetAlert();
				}	
			}
		});
			
		// One-way search. It follows the round-trip checks but builds a single leg from the
		// one-way fields.
		searchflightoneway.setOnClickListener(new Button.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				isInternetPresent = cd.isConnectingToInternet();		   
				if(isInternetPresent) {					
					if(fromcodestringoneway.equalsIgnoreCase(tocodestringoneway)){						
						showAlert(getResources().getString(R.string.error_msg_same_dep_arr));
					}						
					else if(infantstatus > adultstatus){					
						showAlert(getResources().getString(R.string.error_infant_cnt));
					}					
					else if(adultstatus + childstatus + infantstatus > 9) {					
						showAlert(getResources().getString(R.string.error_search_lmt));
					}						
					else {						
						String from = fromcodestringoneway;
						String to = tocodestringoneway;
						Log.d("One Way FROM: "+from, "TO: "+to);
						preferredairline = prefairlineoneway;
						direct="False"; 
						if(directflightoneway.isChecked()) {
							direct="True";
						}						
						if(preferredairline.equals("")){									
							// Example:
							// OneWay/KWI-DXB-d_/A-1-C-0-I-0/Economy/False?timeTable=False, where d
							// is fromdateoneway.
							url1 = triptype + "/" + from + "-" + to + "-" + fromdateoneway +  "_/A-" + adultstatus + "-C-" + childstatus + "-I-" + infantstatus + "/"+classesstring+"/" + direct + "?timeTable=False";
							Log.d("URL",url1);
							url2 = main_url + url1;
							System.out.println("One way url : "+url2);
							Intent inte = new Intent(getActivity(), SearchPage.class);
							inte.putExtra("url", url2);
							startActivity(inte);								
						}							
						else{							
							String[] resourcearray = preferredairline.split("-");
							assert(resourcearray.length == 2);
							String name = resourcearray[0];
							String namecopy = name.replace(" ", "%20");									
							String code = resourcearray[1];
							code = code.replace(" ", "");									
							// Adds the airline segment, built as in the round-trip branch, before
							// the query.
							url1=triptype+"/"+from+"-"+to+"-"+fromdateoneway+"_/A-"+adultstatus+"-C-"+childstatus+"-I-"+infantstatus+"/"+classesstring+"/"+direct+"/"+namecopy+"-("+code+")"+"?timeTable=False";
							Log.d("Preferred Airline", preferredairline);							
							Log.d("URL", url1);							
							Log.d("Airline Name:", name);
							Log.d("Airline Name with %20 inserted", namecopy);							
							Log.d("Airline Code:", code);
							url2 = main_url + url1;							
							Intent inte = new Intent(getActivity(), SearchPage.class);
							inte.putExtra("url", url2);
							startActivity(inte);								
						}
					}
				}						
				else
				{			
					noInternetAlert();
				}	
			}
		});		
		// Asset loading starts only after every view is bound, since onPostExecute writes into
		// those views. loadLang then sets main_url on the UI thread.
		new backMethod().execute();	
		loadLang();		
	return rootView;
	}
	// Reloads the saved one-way codes, or KWI and DXB when none are saved, and shows their city
	// names. Only the city labels change here; the code labels are set by setCommonDefaultValues,
	// the pickers and the swap icon.
	public void setOneWayDefaults()
	{
		SharedPreferences sp = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
		 fromcodestringoneway=sp.getString("fromcodestringoneway", "KWI");
		 tocodestringoneway=sp.getString("tocodestringoneway", "DXB");
		 // getCity reads loc, so this has to run after loadAssets. A code with no entry gives a
		 // null city, and the label then shows empty text.
		 fromcitystringoneway=getCity(fromcodestringoneway);
		 tocitystringoneway=getCity(tocodestringoneway);
		 
		 fromcity.setText(fromcitystringoneway);
		 tocity.setText(tocitystringoneway);
	}
	
	// Round-trip counterpart. It refreshes the two round-trip city labels from the saved codes.
	public void setRoundTripDefaults()
	{
		SharedPreferences sp = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
		fromcodestringroundtrip=sp.getString("fromcodestringroundtrip", "KWI");
		tocodestringroundtrip=sp.getString("tocodestringroundtrip", "DXB");
		fromcitystringroundtrip=getCity(fromcodestringroundtrip);
		tocitystringroundtrip=getCity(tocodestringroundtrip);
		
		 fromcitya.setText(fromcitystringroundtrip);
		 tocitya.setText(tocitystringroundtrip);
	}
	
	// Multi-city counterpart. It refreshes all eight leg codes and city labels, including the legs
	// that are hidden.
	public void setMultiCityDefaults()
	{
		SharedPreferences sp = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
		fromcodestringmultiplecity1=sp.getString("fromcodestringmultiplecity1", "KWI");
		tocodestringmultiplecity1=sp.getString("tocodestringmultiplecity1", "DXB");
		fromcodestringmultiplecity2=sp.getString("fromcodestringmultiplecity2", "KWI");
		tocodestringmultiplecity2=sp.getString("tocodestringmultiplecity2", "DXB");
		fromcodestringmultiplecity3=sp.getString("fromcodestringmultiplecity3", "KWI");
		tocodestringmultiplecity3=sp.getString("tocodestringmultiplecity3", "DXB");
		fromcodestringmultiplecity4=sp.getString("fromcodestringmultiplecity4", "KWI");
		tocodestringmultiplecity4=sp.getString("tocodestringmultiplecity4", "DXB");
		
		
		fromcitystringmultiplecity1=getCity(fromcodestringmultiplecity1);
		fromcitystringmultiplecity2=getCity(fromcodestringmultiplecity2);
		fromcitystringmultiplecity3=getCity(fromcodestringmultiplecity3);
		fromcitystringmultiplecity4=getCity(fromcodestringmultiplecity4);
		tocitystringmultiplecity1=getCity(tocodestringmultiplecity1);
		tocitystringmultiplecity2=getCity(tocodestringmultiplecity2);
		tocitystringmultiplecity3=getCity(tocodestringmultiplecity3);
		tocitystringmultiplecity4=getCity(tocodestringmultiplecity4);
		
		fromcitymultiplecity1.setText(fromcitystringmultiplecity1);
		 fromcitymultiplecity2.setText(fromcitystringmultiplecity2);
		 fromcitymultiplecity3.setText(fromcitystringmultiplecity3);
		 fromcitymultiplecity4.setText(fromcitystringmultiplecity4);
		 tocitymultiplecity1.setText(tocitystringmultiplecity1);
		 tocitymultiplecity2.setText(tocitystringmultiplecity2);
		 tocitymultiplecity3.setText(tocitystringmultiplecity3);
		 tocitymultiplecity4.setText(tocitystringmultiplecity4);
	}
	
	
	
	// Finds the city for an airport code by scanning loc in order. A quick case-insensitive
	// contains test comes first, then an exact comparison with the entry's fourth field. It
	// returns the first match's city, or null when nothing matches.
	public String getCity(String code)
	{
		String city=null;
		// Lowercased so the contains test ignores case. That test can also hit the code inside a
		// city, name or country, and the exact check below rejects those entries.
		String strcode=code.toLowerCase();
		for(String st:loc)
		{
			if(st.toLowerCase().contains(strcode))
			{
				// Entries are "City - Name - CountryName - Code", so the fourth " - " field is the
				// code. For example, "Kuwait - Kuwait Intl - Kuwait - KWI" gives "KWI", and a
				// field with a '-' of its own, such as "Sharm El-Sheikh", stays whole.
				String str=st.split(" - ")[3].replace(" ", "");
				if(str.equalsIgnoreCase(code))
				{
					city=st.split(" - ")[0];
					break;
				}	
			}
			
		}
		
		return city;
	}


	// Picks the Arabic base path when CommonFunctions.lang is "ar", ignoring case, and the English
	// path for any other value.
	private void loadLang() {
		if (CommonFunctions.lang.equalsIgnoreCase("ar"))
			main_url = "http://www.flightbooking.example/ar/Home/Flight/";
		else
			main_url = "http://www.flightbooking.example/en/Home/Flight/";
	}

	// Restores every form's saved codes and shows them, then fills the one-way city labels through
	// setOneWayDefaults. The round-trip and multi-city city labels wait until their tab is
	// entered.
	private void setCommonDefaultValues() {
		SharedPreferences sp = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
		 fromcodestringoneway=sp.getString("fromcodestringoneway", "KWI");
		 tocodestringoneway=sp.getString("tocodestringoneway", "DXB");
		 fromcodestringroundtrip=sp.getString("fromcodestringroundtrip", "KWI");
		 tocodestringroundtrip=sp.getString("tocodestringroundtrip", "DXB");
		 fromcodestringmultiplecity1=sp.getString("fromcodestringmultiplecity1", "KWI");
		 tocodestringmultiplecity1=sp.getString("tocodestringmultiplecity1", "DXB");
		 fromcodestringmultiplecity2=sp.getString("fromcodestringmultiplecity2", "KWI");
		 tocodestringmultiplecity2=sp.getString("tocodestringmultiplecity2", "DXB");
		 fromcodestringmultiplecity3=sp.getString("fromcodestringmultiplecity3", "KWI");
		 tocodestringmultiplecity3=sp.getString("tocodestringmultiplecity3", "DXB");
		 fromcodestringmultiplecity4=sp.getString("fromcodestringmultiplecity4", "KWI");
		 tocodestringmultiplecity4=sp.getString("tocodestringmultiplecity4", "DXB");
		 
			fromcode.setText(fromcodestringoneway);
			tocode.setText(tocodestringoneway);
			fromcodea.setText(fromcodestringroundtrip);
			tocodea.setText(tocodestringroundtrip);
			fromcodemultiplecity1.setText(fromcodestringmultiplecity1);
			tocodemultiplecity1.setText(tocodestringmultiplecity1);
			fromcodemultiplecity2.setText(fromcodestringmultiplecity2);
			tocodemultiplecity2.setText(tocodestringmultiplecity2);
			fromcodemultiplecity3.setText(fromcodestringmultiplecity3);
			tocodemultiplecity3.setText(tocodestringmultiplecity3);
			fromcodemultiplecity4.setText(fromcodestringmultiplecity4);
			tocodemultiplecity4.setText(tocodestringmultiplecity4);
		 // Needs loc, which backMethod's background step has already loaded.
		 setOneWayDefaults();
	}

	// Runs on backMethod's worker thread. It reads the language's airport file and the airline
	// file, parses both as JSON, and rebuilds loc and prefferedairlinelist. Any exception is
	// printed and ends the load at that point.
	private void loadAssets() {
		try {
			AssetManager am = getActivity().getAssets();
			InputStream is = null;
			InputStream isAirline = null;
			try {
				// "en" selects airportlist.txt; any other language value selects the Arabic
				// airport file.
				if (CommonFunctions.lang.equalsIgnoreCase("en"))
					is = am.open("airportlist.txt");
				else
					is = am.open("airportslistarabic.txt");
				isAirline = am.open("preferredairlinelist.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("Testing", "Starting to read");
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				BufferedReader readerAirline = new BufferedReader(
						new InputStreamReader(isAirline));
				StringBuilder sbResponse = new StringBuilder();
				StringBuilder sbResponseAirline = new StringBuilder();
				String line1 = null;
				String line2 = null;

				// Lines are appended with no separator, so each file is parsed as one JSON text;
				// JSON gives no meaning to line breaks between tokens.
				while ((line1 = reader.readLine()) != null) {
					sbResponse.append(line1);
				}
				while ((line2 = readerAirline.readLine()) != null) {
					sbResponseAirline.append(line2);
				}
				String result = sbResponse.toString();
				String resultAirline = sbResponseAirline.toString();
				// Fresh lists replace any earlier ones before parsing starts.
				loc = new ArrayList<String>();
				prefferedairlinelist = new ArrayList<String>();
				if (result != null) {
					JSONObject jobj = new JSONObject(result);
					// Expects a top-level object holding an airportlist array whose objects have
					// City, Name, CountryName and Code.
					JSONArray jarray = jobj.getJSONArray("airportlist");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jsonObj = jarray.getJSONObject(i);

						// The " - " joins produce the four fields that the pickers and getCity
						// split apart again. Changing the separator or the field order breaks
						// those readers.
						String da = jsonObj.getString("City") + " - "
								+ jsonObj.getString("Name") + " - "
								+ jsonObj.getString("CountryName") + " - "
								+ jsonObj.getString("Code");
						loc.add(da);
					}
				}
				if (resultAirline != null) {
					// Expects an airline array whose objects have name and code; each becomes a
					// "name - code" entry.
					JSONObject jobjAirline = new JSONObject(resultAirline);
					JSONArray jarrayAirline = jobjAirline
							.getJSONArray("airline");
					for (int i = 0; i < jarrayAirline.length(); i++) {
						JSONObject jsonObjAirline = jarrayAirline
								.getJSONObject(i);

						String da = jsonObjAirline.getString("name") + " - "
								+ jsonObjAirline.getString("code");
						prefferedairlinelist.add(da);
					}
				}
				is.close();
				isAirline.close();
				reader.close();
				readerAirline.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows an error dialog with one button that only closes it. Every validation failure in the
	// search handlers goes through here.
	public void showAlert(String msg) {
		String title = getResources().getString(R.string.error_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton(getResources().getString(R.string.ok), null);
		alert.show();

	}

	// Its positive button opens the wireless settings screen, and the negative button only closes
	// the dialog.
	public void noInternetAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(getResources().getString(R.string.error_no_internet_title));
		alert.setMessage(getResources().getString(R.string.error_no_internet_msg));
		alert.setPositiveButton(getResources().getString(R.string.error_no_internet_settings), new DialogInterface.OnClickListener() {
	    @Override
		public void onClick(DialogInterface dialog,int which) {
	    	getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	});
		alert.setNegativeButton(getResources().getString(R.string.error_no_internet_cancel), null);
		alert.show();
	}

	
	// Drops the lists and the picked dates when the view is torn down. listItems is static, so
	// this also clears the shared filter results.
	@Override
	public void onDestroyView() {
		loc = null;
		prefferedairlinelist = null;
		listItems = null;
		seldate = null;
		seldatedepart = null;
		selreturn = null;
		mcseldate1 = null;
		mcseldate2 = null;
		mcseldate3 = null;
		mcseldate4 = null;
	   
		super.onDestroyView();
	}
	// Loads the assets off the UI thread behind a modal progress dialog, then restores the saved
	// codes and shows the one-way form.
	public class backMethod extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			pg.setMessage("Loading"); // set message
			// Cannot be cancelled, so the dialog stays up until onPostExecute dismisses it.
			pg.setCancelable(false);
			pg.show(); // show progress dialog
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread, so it must not touch views; all view work waits for
			// onPostExecute.
			loadAssets();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Defaults are applied and the one-way form shown only while the dialog is still up.
			// If it is not showing, both steps are skipped and the forms stay hidden.
			if (pg.isShowing()) {
				pg.dismiss();
				// Runs after loadAssets, so getCity inside setOneWayDefaults can find the city
				// names.
				setCommonDefaultValues();
				// The one-way form matches the initially focused tab and triptype.
				linearonewayfragment.setVisibility(View.VISIBLE);

			}
		}

	}

	
}
