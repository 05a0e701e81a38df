// Stand-in for the Play Store's in-app billing service (the Play Store is not rebuilt here): it answers unpaid.
// Billing is supported, nothing is owned, and a purchase goes to the Play Store's purchase screen, which is not here:
// whoever plays that screen hands the result back (a person leaving it cancels). Only a test's own call to own()
// makes it own an item, signed with this stand-in's own key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub
{
	private final Context mContext;
	private final Map<String, JSONObject> mOwned = new LinkedHashMap<>();
	private KeyPair mKeys;

	public InAppBillingService(Context context)
	{
		mContext = context;
	}

	public void own(String packageName, String sku) throws JSONException
	{
		mOwned.put(sku, new JSONObject()
			.put("orderId", "GPA." + System.nanoTime())
			.put("packageName", packageName)
			.put("productId", sku)
			.put("purchaseTime", System.currentTimeMillis())
			.put("purchaseState", 0)
			.put("developerPayload", "")
			.put("purchaseToken", packageName + "." + sku + "." + System.nanoTime()));
	}

	private String sign(String data) throws GeneralSecurityException
	{
		if (mKeys == null)
		{
			mKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(mKeys.getPrivate());
		signer.update(data.getBytes());
		return Base64.getEncoder().encodeToString(signer.sign());
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		// In this stub any type but "inapp", subscriptions included, gets 3 (billing unavailable);
		// the Play Store answers 0 for subscriptions where they are supported.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle bundle = new Bundle();
		if (mOwned.containsKey(sku))
		{
			bundle.putInt("RESPONSE_CODE", 7); // already owned
			return bundle;
		}
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> skus = new ArrayList<>();
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		Bundle bundle = new Bundle();
		try
		{
			for (Map.Entry<String, JSONObject> owned : mOwned.entrySet())
			{
				String json = owned.getValue().toString();
				skus.add(owned.getKey());
				data.add(json);
				signatures.add(sign(json));
			}
		}
		catch (GeneralSecurityException e)
		{
			bundle.putInt("RESPONSE_CODE", 6); // error
			return bundle;
		}
		bundle.putInt("RESPONSE_CODE", 0);
		// The continuation token and the type are ignored here: every owned item comes back in one
		// page with no INAPP_CONTINUATION_TOKEN, unlike the Play Store, which pages long lists.
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		for (Map.Entry<String, JSONObject> owned : mOwned.entrySet())
		{
			if (owned.getValue().optString("purchaseToken").equals(purchaseToken))
			{
				mOwned.remove(owned.getKey());
				return 0;
			}
		}
		return 8; // not owned
	}
}
