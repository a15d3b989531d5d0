package com.veldetro.almullatravels;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers shared by the search forms: the app's language and the network check.
 */
public class CommonFunctions {
	// The app's current language code ("en", "ar", ...), read from the configuration each time a
	// CommonFunctions is made.
	public static String lang;
	Context context;

	public CommonFunctions(Context context) {
		this.context = context;
		lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
	}

	// True when the device has a connected network.
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
