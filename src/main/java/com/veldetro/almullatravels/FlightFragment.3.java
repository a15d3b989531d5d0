package com.veldetro.almullatravels;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flight search fragment: restores saved default airport codes and city names into
 * the views, loads the airport and preferred airline lists from assets, and shows
 * error and no-internet dialogs.
 */
@SuppressLint({ "ValidFragment", "Assert", "InflateParams" })
public class FlightFragment extends Fragment {
	ProgressDialog pg;
	public ArrayList<String> loc;
	int i = 0;
	String fromcitystringoneway = "Kuwait";
	String tocitystringoneway = "Dubai";
	String fromcodestringoneway = "KWI";
	String tocodestringoneway = "DXB";
	TextView fromcity;
	TextView tocity;
	TextView fromcode;
	TextView tocode;

	// roundtrip
	String fromcitystringroundtrip = "Kuwait";
	String tocitystringroundtrip = "Dubai";
	String fromcodestringroundtrip = "KWI";
	String tocodestringroundtrip = "DXB";
	TextView fromcitya;
	TextView tocitya;
	TextView fromcodea;
	TextView tocodea;

	// multiple city
	String fromcodestringmultiplecity1 = "KWI";
	String tocodestringmultiplecity1 = "DXB";
	String fromcitystringmultiplecity1 = "Kuwait";
	String tocitystringmultiplecity1 = "Dubai";
	TextView fromcitymultiplecity1;
	TextView tocitymultiplecity1;
	TextView fromcodemultiplecity1;
	TextView tocodemultiplecity1;

	String fromcodestringmultiplecity2 = "KWI";
	String tocodestringmultiplecity2 = "DXB";
	String fromcitystringmultiplecity2 = "Kuwait";
	String tocitystringmultiplecity2 = "Dubai";
	TextView fromcitymultiplecity2;
	TextView tocitymultiplecity2;
	TextView fromcodemultiplecity2;
	TextView tocodemultiplecity2;

	String fromcodestringmultiplecity3 = "KWI";
	String tocodestringmultiplecity3 = "DXB";
	String fromcitystringmultiplecity3 = "Kuwait";
	String tocitystringmultiplecity3 = "Dubai";
	TextView fromcitymultiplecity3;
	TextView tocitymultiplecity3;
	TextView fromcodemultiplecity3;
	TextView tocodemultiplecity3;

	String fromcodestringmultiplecity4 = "KWI";
	String tocodestringmultiplecity4 = "DXB";
	String fromcitystringmultiplecity4 = "Kuwait";
	String tocitystringmultiplecity4 = "Dubai";
	TextView fromcitymultiplecity4;
	TextView tocitymultiplecity4;
	TextView fromcodemultiplecity4;
	TextView tocodemultiplecity4;

	
	// flight dates
	Date seldatedepart;
	Date selreturn;
	Date seldate;

	Date mcseldate1;
	Date mcseldate2;
	Date mcseldate3;
	Date mcseldate4;
	
	public ArrayList<String> prefferedairlinelist;
	public void setOneWayDefaults()
	{
		// All default methods read the same "default_values" preferences, with the same KWI and
		// DXB fallbacks as the field initialisers.
		SharedPreferences sp = getActivity().getSharedPreferences("default_values", Context.MODE_PRIVATE);
		 fromcodestringoneway=sp.getString("fromcodestringoneway", "KWI");
		 tocodestringoneway=sp.getString("tocodestringoneway", "DXB");
		 fromcitystringoneway=getCity(fromcodestringoneway);
		 tocitystringoneway=getCity(tocodestringoneway);
		 
		 fromcity.setText(fromcitystringoneway);
		 tocity.setText(tocitystringoneway);
	}
	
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
	
	// Reads all four multi-city legs from preferences. Any city name that getCity cannot find is
	// shown as null text.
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
	
	
	
	// Looks up the city name for an airport code, ignoring case, in the list built by loadAssets.
	public String getCity(String code)
	{
		String city=null;
		String strcode=code.toString().toLowerCase();
		// loc must already be loaded by loadAssets, or this throws a NullPointerException. The
		// contains test only filters cheaply; the exact code match below decides. If no entry
		// matches, this returns null.
		for(String st:loc)
		{
			if(st.toLowerCase().contains(strcode))
			{
				// Entries are "City - Name - CountryName - Code", so the fourth '-' field is the
				// code. For example, "Kuwait - Kuwait Intl - Kuwait - KWI" gives " KWI", and with
				// spaces removed that is "KWI". This only holds when no field contains a '-' of
				// its own.
				String str=st.split("-")[3].replace(" ", "");
				if(str.equalsIgnoreCase(code))
				{
					// The city keeps the trailing space from the " - " separator, e.g. "Kuwait ".
					city=st.split("-")[0];
					break;
				}	
			}
			
		}
		
		return city;
	}

	static ArrayList<String> listItems;
	static String main_url = null;
	LinearLayout linearonewayfragment;

	private void loadLang() {
		// Only "ar" selects the Arabic site; every other language uses the English one.
		if (CommonFunctions.lang.equalsIgnoreCase("ar"))
			main_url = "http://www.flightbooking.example/ar/Home/Flight/";
		else
			main_url = "http://www.flightbooking.example/en/Home/Flight/";
	}

	// Reads every saved airport code from "default_values", falling back to KWI and DXB, and shows
	// them in the code views.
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
		 // Only the one-way city names are filled in here. Round-trip and multi-city names wait
		 // for their own set...Defaults calls.
		 setOneWayDefaults();
	}

	// Runs on the background thread from backMethod, so it must not touch views. It replaces loc
	// and prefferedairlinelist with fresh lists.
	private void loadAssets() {
		try {
			AssetManager am = getActivity().getAssets();
			InputStream is = null;
			InputStream isCountry = null;
			try {
				// Only "en" picks the English list; any other language gets the Arabic one.
				// loadLang tests for "ar" instead, so an unknown language gets English URLs but
				// Arabic airports.
				if (CommonFunctions.lang.equalsIgnoreCase("en"))
					is = am.open("airportlist.txt");
				else
					is = am.open("airportslistarabic.txt");
				isCountry = am.open("preferredairlinelist.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("Testing", "Starting to read");
			try {
				// If an asset failed to open, its stream is null and this throws. That is caught
				// below, so loc and prefferedairlinelist keep their earlier values.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				BufferedReader readerCountry = new BufferedReader(
						new InputStreamReader(isCountry));
				StringBuilder sbResponse = new StringBuilder();
				StringBuilder sbResponseCountry = new StringBuilder();
				String line1 = null;
				String line2 = null;

				// Lines are joined without separators, so the asset must be JSON in which line
				// breaks carry no meaning.
				while ((line1 = reader.readLine()) != null) {
					sbResponse.append(line1);
				}
				while ((line2 = readerCountry.readLine()) != null) {
					sbResponseCountry.append(line2);
				}
				String result = "";
				result = sbResponse.toString();
				String resultCountry = "";
				resultCountry = sbResponseCountry.toString();
				loc = new ArrayList<String>();
				prefferedairlinelist = new ArrayList<String>();
				if (result != null) {
					JSONObject jobj = new JSONObject(result);
					JSONArray jarray = jobj.getJSONArray("airportlist");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jsonObj = jarray.getJSONObject(i);

						String da = jsonObj.getString("City") + " - "
								+ jsonObj.getString("Name") + " - "
								+ jsonObj.getString("CountryName") + " - "
								+ jsonObj.getString("Code");
						loc.add(da);
					}
				}
				if (resultCountry != null) {
					JSONObject jobjCountry = new JSONObject(resultCountry);
					JSONArray jarrayCountry = jobjCountry
							.getJSONArray("airline");
					for (int i = 0; i < jarrayCountry.length(); i++) {
						JSONObject jsonObjCount = jarrayCountry
								.getJSONObject(i);

						String da = jsonObjCount.getString("name") + " - "
								+ jsonObjCount.getString("code");
						prefferedairlinelist.add(da);
					}
				}
				is.close();
				isCountry.close();
				reader.close();
				readerCountry.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAlert(String msg) {
		String title = getResources().getString(R.string.error_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton(getResources().getString(R.string.ok), null);
		alert.show();

	}

	public void noInternetAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(getResources().getString(R.string.error_no_internet_title));
		alert.setMessage(getResources().getString(R.string.error_no_internet_msg));
		alert.setPositiveButton(getResources().getString(R.string.error_no_internet_settings), new DialogInterface.OnClickListener() {
	    @Override
		public void onClick(DialogInterface dialog,int which) {
	    	// Opens the system wireless settings so the user can turn on a connection.
	    	getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	});
		alert.setNegativeButton(getResources().getString(R.string.error_no_internet_cancel), null);
		alert.show();
	}

	
	@Override
	public void onDestroyView() {
		// The lists are dropped with the view, so getCity cannot be used again until loadAssets
		// runs.
		loc = null;
		prefferedairlinelist = null;
		// listItems is static, so this clears it for every instance of this fragment.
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
	// Loads the asset lists off the UI thread, then fills the form and makes it visible.
	public class backMethod extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// pg must be created before this task is executed. Making it non-cancelable keeps the
			// user out of the form until the lists are loaded.
			pg.setMessage("Loading"); // set message
			pg.setCancelable(false);
			pg.show(); // show progress dialog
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

			// This runs on the UI thread, so views can be updated here. The saved defaults are
			// applied only if the dialog shown in onPreExecute is still up.
			if (pg.isShowing()) {
				pg.dismiss();
				// Must run after loadAssets, because setOneWayDefaults resolves city names through
				// loc.
				setCommonDefaultValues();
				linearonewayfragment.setVisibility(View.VISIBLE);

			}
		}

	}

	
}
