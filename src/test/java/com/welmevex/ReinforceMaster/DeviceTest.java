/*
 * Covers the activity's static device helpers on the device that Device prepares: the guest key,
 * the certificate hash, installed-app checks, toasts, vibration, the exit and agreement dialogs,
 * the browser intent, and the preference values shared with ReinforceMasterApp.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DeviceTest extends GameTest
{
	@Test
	public void guestKeyIsComputedFromTheDeviceIdThenKept()
	{
		// The activity returns the same value that the app holds.
		assertEquals("G18435708099445299", ReinforceMasterActivity.GetGuestKey());
		assertEquals("G18435708099445299", app.getGuestKey());
		// Changing the device id afterwards does not change the answer, so the key is computed
		// once and then reused.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("111111111111111");
		assertEquals("G18435708099445299", ReinforceMasterActivity.GetGuestKey());
	}

	@Test
	public void guestKeyOfADeviceWithoutPhoneIdComesFromItsHexadecimalAndroidId()
	{
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// With no phone id, the key still has the G1 prefix and sixteen digits.
		assertTrue(ReinforceMasterActivity.GetGuestKey().matches("G1[0-9]{16}"));
	}

	@Test
	public void appHashKeyIsTheSigningCertificatesSha1()
	{
		// The hash is written as colon-separated upper-case hex bytes, twenty of them for SHA-1.
		assertEquals("97:7C:52:0F:DB:4E:7C:02:E3:F0:F3:A1:A7:62:90:9C:F3:21:B5:3E", ReinforceMasterActivity.GetAppHashkey());
	}

	@Test
	public void tellsWhetherAnAppIsInstalled()
	{
		assertTrue(ReinforceMasterActivity.isInstalledApp("com.google.android.gms"));
		assertFalse(ReinforceMasterActivity.isInstalledApp("com.example.absent"));
	}

	@Test
	public void showsToastsAndVibrates()
	{
		ReinforceMasterActivity.ShowToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		Vibrator vibrator = app.getSystemService(Vibrator.class);
		ReinforceMasterActivity.Vibrate(300);
		// Vibrate takes milliseconds; VibratePattern takes a comma-separated string and passes it
		// on as the long array shown.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		ReinforceMasterActivity.VibratePattern("0,100,50,200");
		assertTrue(Arrays.equals(new long[] { 0, 100, 50, 200 }, shadowOf(vibrator).getPattern()));
	}

	/**
	 * Clicks a button of the newest dialog and idles the looper, so the click's effects run before
	 * the caller checks them.
	 */
	private static AlertDialog clickLatestDialog(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	@Test
	public void exitAsksFirstAndOkEndsTheProcess()
	{
		ReinforceMasterActivity.ExitGame();
		// The negative button closes the dialog and leaves the process running; the title and
		// message come from string resources.
		AlertDialog dialog = clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(app.getString(R.string.exit_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		ReinforceMasterActivity.ExitGame();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// Only the positive button kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void terminateEndsTheProcess()
	{
		ReinforceMasterActivity.Terminate();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void dataFeeAgreementTellsTheGameOrEnds()
	{
		ReinforceMasterActivity.DataFeeAgreement();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// Agreeing tells the game OnDataFeeAgreementOk; refusing ends the process.
		assertTrue(game().contains("OnDataFeeAgreementOk"));

		ReinforceMasterActivity.DataFeeAgreement();
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void opensTheBrowserAddingHttpOnlyWhereNoSchemeIsGiven()
	{
		ReinforceMasterActivity.OpenWebBrowser("example.com/a");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/a", intent.getDataString());
		ReinforceMasterActivity.OpenWebBrowser("https://example.com/b");
		assertEquals("https://example.com/b", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void giftsAreTheCountsTheAppKeeps()
	{
		// Written straight to the app's preference file under the keys ReinforceMasterApp reads,
		// to show that the activity reports those stored counts.
		app.getSharedPreferences("ReinforceMaster", 0).edit().putInt("received_coin", 7).putInt("received_ticket", 3).commit();
		assertEquals(7, ReinforceMasterActivity.GetReceivedCoin());
		assertEquals(3, ReinforceMasterActivity.GetReceivedTicket());
	}

	@Test
	public void cashLogKeepsTheLastPurchaseUntilItEnds()
	{
		// charge_start makes the transaction id appear under cash_txid, and charge_end with the
		// same id removes it again.
		activity.charge_start(2900, "tx1", "app", "receipt");
		assertEquals("tx1", app.getSharedPreferences("ReinforceMaster", 0).getString("cash_txid", null));
		activity.charge_end("tx1");
		assertNull(app.getSharedPreferences("ReinforceMaster", 0).getString("cash_txid", null));
	}
}
