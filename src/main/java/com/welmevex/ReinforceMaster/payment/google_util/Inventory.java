/*
 * Maps each owned purchase by its product id; a second purchase of the same sku replaces the
 * first, and an unknown sku gives null.
 */
package com.welmevex.ReinforceMaster.payment.google_util;

import java.util.HashMap;
import java.util.Map;

/**
 * 소유한 (아직 소비되지 않은) 구매 내역.
 */
public class Inventory
{
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	void addPurchase(Purchase p)
	{
		mPurchaseMap.put(p.getSku(), p);
	}

	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}
}
