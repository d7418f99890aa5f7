package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the maker's ad library (no ads here): no reward video is ever available. Each request
 * starts a wait of a minute before the next try, and getRemainingTime reports it. A reward comes only
 * from a test's own call to testReward.
 */
public class IGT_Ad_RewardVideoAdManager {

	public interface VideoRewardListener {
		void rewardForVideoAd(RewardItem reward);

		void rewardedVideoAdClosed();
	}

	static final long RETRY_MS = 60000;
	private static VideoRewardListener listener;
	private static long requestTime = -RETRY_MS;

	public static void setVideoRewardListner(VideoRewardListener l) {
		listener = l;
	}

	/** Asks for a video; none ever comes. */
	public static void cacheRewardVideo() {
		requestTime = System.currentTimeMillis();
	}

	public static boolean isRewardVideoAvailable() {
		return false;
	}

	/** The wait until the next request, as m:ss. */
	public static String getRemainingTime() {
		long s = Math.max(0, RETRY_MS - (System.currentTimeMillis() - requestTime)) / 1000;
		return String.format("%d:%02d", s / 60, s % 60);
	}

	/** No video to show: it counts as closed without a reward. */
	public static void ShowRewardVideo() {
		if (listener != null) listener.rewardedVideoAdClosed();
	}

	/** For tests only: pays a reward as a watched video would. */
	public static void testReward(int amount) {
		if (listener != null) listener.rewardForVideoAd(new RewardItem(amount));
	}
}
