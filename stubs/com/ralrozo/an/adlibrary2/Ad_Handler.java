package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the maker's ad library (no ads here): no ad ever loads or shows. What follows a closed
 * or skipped interstitial still follows: the listener hears of it at once.
 */
public class Ad_Handler {

	private static IGT_Ad_IntsDataHelper.IGT_IntsAdListener listener;

	public static void ad_ints_skip_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener l) {
		listener = l;
	}

	/** No interstitial shows: it counts as closed. */
	public static void ad_ints_displayAd() {
		if (listener != null) listener.IntsAdClosed();
	}

	/** The start-up interstitial's skip: it counts as skipped. */
	public static void ad_ints_skip_butClicked(boolean clicked) {
		if (listener != null) listener.IntsStartUpAdSkiped();
	}

	/** Hides all ads after a purchase; there are none. */
	public static void ad_all_InApp_Hide() {
	}

	public static boolean hasInternetConn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
