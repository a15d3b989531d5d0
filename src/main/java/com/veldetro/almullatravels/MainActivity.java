/*
 * Hosts the search forms in one container. onCreate wires the three buttons to this activity and
 * shows the flight form only on a fresh start. Each click replaces whatever form is in the
 * container with a new instance of the chosen one.
 */
package com.veldetro.almullatravels;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * The start: the flight form first, and three buttons that switch between the flight, hotel and
 * flight + hotel forms.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_flight).setOnClickListener(this);
		findViewById(R.id.btn_hotel).setOnClickListener(this);
		findViewById(R.id.btn_flighthotel).setOnClickListener(this);
		// On a restore the fragment manager brings back the form that was showing, so adding a
		// flight form here would cover it.
		if (savedInstanceState == null) {
			show(new FlightFragment());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_flight:
			show(new FlightFragment());
			break;
		case R.id.btn_hotel:
			show(new HotelFragment());
			break;
		case R.id.btn_flighthotel:
			show(new FlightHotelFragment());
			break;
		}
	}

	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
