package com.ralrozo.swipedcandygeo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for in-app billing (no store here): nothing is paid, a price is the fallback the caller
 * gives, and a purchase never completes. Only a test's own call to testMarkPaid marks one paid.
 */
public class PurchaseHelper {

	private final Set<String> paid = new HashSet<String>();

	/** Whether any purchase was made. */
	public boolean hasPurchased() {
		return !paid.isEmpty();
	}

	public String getPrice(String sku, String fallbackPrice) {
		return fallbackPrice;
	}

	/** The billing flow never opens, so the purchase never completes. */
	public void purchase(String sku) {
	}

	/** For tests only. */
	public void testMarkPaid(String sku) {
		paid.add(sku);
	}
}
