package com.ralrozo.an.adlibrary2;

/**
 * Stand-in for the maker's ad library (no ads here): the interstitial listener. Ad_Handler calls it
 * as if each interstitial had been closed or skipped at once.
 */
public class IGT_Ad_IntsDataHelper {

	public interface IGT_IntsAdListener {
		void IntsStartUpAdSkiped();

		void IntsAdClosed();

		void IntsBgScrClose();

		void IntsBgScrStart();

		void IntsAdDisplayed();
	}
}
