/*
 * Keeps one stored count per item index in SharedPreferences; add writes the count plus a signed
 * amount, and spend and decrease call it with negative amounts.
 */
package com.ralrozo.swipedcandygeo;

import android.content.SharedPreferences;

/**
 * The player's item stock, kept in the preferences: 0 lives (5 at first), 1 swipes, 2 lucky-wheel spins,
 * 3 genie, 4 wand, 5 hammer (none at first).
 */
public class BillingHelper {

	private final SharedPreferences prefs;

	public BillingHelper(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public int getCount(int item) {
		return prefs.getInt("SwipedCandyGeov1.0.0_item" + item, item == 0 ? 5 : 0);
	}

	public void add(int item, int n) {
		// Counts are not clamped, so spending more than the stock stores a negative count.
		prefs.edit().putInt("SwipedCandyGeov1.0.0_item" + item, getCount(item) + n).commit();
	}

	public void spend(int item, int n) {
		add(item, -n);
	}

	// uses one
	public void decrease(int item) {
		add(item, -1);
	}
}
