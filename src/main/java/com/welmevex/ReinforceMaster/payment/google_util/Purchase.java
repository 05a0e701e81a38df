/*
 * Parses a purchase's JSON once, when constructed, and keeps the raw string and the signature next
 * to the fields it extracts.
 */
package com.welmevex.ReinforceMaster.payment.google_util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결제 서비스가 돌려준 구매 한 건: 원본 JSON 과 그 서명.
 */
public class Purchase
{
	private final String mOriginalJson;
	private final String mSignature;
	private final String mSku;
	private final String mToken;
	private final String mDeveloperPayload;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
	{
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		// productId is required, and its absence throws JSONException; purchaseToken and
		// developerPayload fall back to empty strings when missing.
		mSku = o.getString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku()
	{
		return mSku;
	}

	public String getToken()
	{
		return mToken;
	}

	public String getDeveloperPayload()
	{
		return mDeveloperPayload;
	}

	public String getOriginalJson()
	{
		return mOriginalJson;
	}

	public String getSignature()
	{
		return mSignature;
	}
}
