/*
 * Unlike the Google Mobile Ads RewardItem, an interface that also gives a reward type, this stub
 * is a class holding only an amount.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ad network's reward (no ad library is used here): what a rewarded video pays.
 * Only IGT_Ad_RewardVideoAdManager's test call makes one.
 */
public class RewardItem {

	private final int amount;

	public RewardItem(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}
