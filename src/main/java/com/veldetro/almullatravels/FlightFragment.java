package com.veldetro.almullatravels;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import java.util.ArrayList;
import java.util.Date;

// Flight search screen: the views for the one-way, round-trip and multi-city
// forms, the passenger counters, the dates, the airport codes and cities, and the
// preferences.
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
	public ArrayList<String> loc;
	int i = 0;
	// Every form keeps its own separate code and city strings, all starting on the same route.
	// Changing one form's pair leaves the others untouched, so each code must be kept in step with
	// its city.
	String fromcodestring = "KWI";
	String tocodestring = "DXB";
	String fromcitystring = "Kuwait";
	String tocitystring = "Dubai";
	String actvstringfrom = "", actvstringto = "";
	String fromcodestringroundtrip = "KWI";
	String tocodestringroundtrip = "DXB";
	String fromcodestringmultiplecity1 = "KWI";
	String tocodestringmultiplecity1 = "DXB";
	String fromcodestringoneway = "KWI";
	String tocodestringoneway = "DXB";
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
	private CalendarPickerView dialogView,dialogView1,dialogView2;
	// All the Date fields are null until assigned.
	Date seldatedepart;
	Date selreturn;
	Date mcseldate1;
	Date mcseldate2;
	Date mcseldate3;
	Date mcseldate4;
	Date seldate;
	// These start as empty strings, not null, so they can be compared or concatenated before any
	// date is chosen.
	String fromdateroundtrip = "", todateroundtrip = "", fromdateoneway = "",
			todateoneway = "", fromdatemultiplecitya = "",
			fromdatemultiplecityb = "", fromdatemultiplecityc = "",
			fromdatemultiplecityd = "";
	// Each form keeps its own counters and starts at one adult, no children and no infants.
	// buttonFlag defaults to 0.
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
	AlertDialog alert;
	
	// Cabin class is kept per form, and each form defaults to "Economy". direct has no initializer
	// and starts as null.
	String departdatestring = "", returndatestring = "", triptype = "", prefairline = "",
			prefairlineoneway = "", prefairlinemultiplecity = "", classesstring = "Economy",
			classesstringRound = "Economy", classesstringMulti = "Economy",
			direct;
	ProgressDialog pg;
	// True when assertions are disabled for this class. The value is fixed once, when the class is
	// initialized.
	private static final boolean $assertionsOff = !FlightFragment.class
			.desiredAssertionStatus();
	CommonFunctions cd;
	// This is a boxed Boolean, so it needs the explicit false. Left unset it would be null, and
	// unboxing it would throw a NullPointerException.
	Boolean isInternetPresent = false;
	String url1, url2, preferredairline = "";
	Button b3, plus, minus, b4;

	public ArrayList<String> prefferedairlinelist;

	// This is boxed as well and is initialized to false for the same reason.
	Boolean greaterthanhoneycomb = false;

	View rootView = null;

	
	// This is static, so the value is shared by every instance of the fragment. It stays null
	// until something assigns it.
	static String main_url = null;

	// This static list is shared across instances and is null until assigned.
	static ArrayList<String> listItems;
	static final int DATE_PICKER_ID = 1111;

}
