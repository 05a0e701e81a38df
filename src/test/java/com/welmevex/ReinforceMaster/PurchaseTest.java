/*
 * Drives purchases in ReinforceMasterActivity against the billing service that Device binds, and
 * reads the failure code from the last message the game receives.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PurchaseTest extends GameTest
{
	/**
	 * Starts a purchase at the given price and returns the purchase-screen request the activity
	 * launched.
	 */
	private ShadowActivity.IntentSenderRequest purchaseScreen(int price)
	{
		ReinforceMasterActivity.PurchaseItem(price);
		return shadowOf(activity).getLastIntentSenderRequest();
	}

	@Test
	public void cancelledPurchaseFails()
	{
		ShadowActivity.IntentSenderRequest screen = purchaseScreen(2900);
		// This is the request code the activity expects back in onActivityResult.
		assertEquals(155401, screen.requestCode);
		shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		assertEquals("sendChargeResultFailure 750", last());
	}

	@Test
	public void purchaseWhoseSignatureFailsIsRefused() throws Exception
	{
		ShadowActivity.IntentSenderRequest screen = purchaseScreen(4900);
		// The item is owned through the test service, and its data and signature are fed back as
		// if they came from the screen; the test expects refusal with the same 750 code as a
		// cancel.
		Device.billing.own(app.getPackageName(), ReinforceMasterActivity.PRODUCT_CODE_4900);
		Bundle owned = Device.billing.getPurchases(3, app.getPackageName(), "inapp", null);
		Intent result = new Intent()
			.putExtra("RESPONSE_CODE", 0)
			.putExtra("INAPP_PURCHASE_DATA", owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0))
			.putExtra("INAPP_DATA_SIGNATURE", owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(0));
		shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_OK, result);
		assertEquals("sendChargeResultFailure 750", last());
	}

	@Test
	public void unknownPriceFails()
	{
		ReinforceMasterActivity.PurchaseItem(1000);
		// A price with no product fails at once with its own code, and no purchase screen opens.
		assertEquals("sendChargeResultFailure 972", last());
	}

	@Test
	public void startChecksLeftoverPurchases() throws Exception
	{
		Device.billing.own(app.getPackageName(), ReinforceMasterActivity.PRODUCT_CODE_29000);
		// A fresh activity checks owned items when it starts and reports the leftover one with
		// code 730.
		Robolectric.buildActivity(ReinforceMasterActivity.class).setup();
		idle();
		assertEquals("sendChargeResultFailure 730", last());
	}

	@Test
	public void withoutBillingServicePurchasesFail()
	{
		// With the bind intent unbindable, setup fails, and a later purchase gets the same 750.
		shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		Robolectric.buildActivity(ReinforceMasterActivity.class).setup();
		idle();
		ReinforceMasterActivity.PurchaseItem(2900);
		assertEquals("sendChargeResultFailure 750", last());
	}

	@Test
	public void leftoverPurchaseCheckRefusesAnUnverifiedItem() throws Exception
	{
		Device.billing.own(app.getPackageName(), ReinforceMasterActivity.PRODUCT_CODE_2900);
		// Calling PurchaseCheck directly gives the same 730 for an owned item it does not accept.
		ReinforceMasterActivity.PurchaseCheck();
		idle();
		assertEquals("sendChargeResultFailure 730", last());
	}
}
