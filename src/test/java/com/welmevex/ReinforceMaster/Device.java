/*
 * Sets up the Robolectric device before the activity is built. The app package gets the
 * certificate from the signing.der resource, and a Play services package is present.
 * READ_PHONE_STATE is granted with a fixed device id, the billing bind intent resolves to an
 * InAppBillingService instance, and one Google account exists.
 */
package com.welmevex.ReinforceMaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import com.android.vending.billing.InAppBillingService;

import java.io.InputStream;

/** The phone's part before the app starts: a signed package, a device id, Play services, the Play Store's billing and a Google account. */
final class Device
{
	/**
	 * Static, so tests can add owned items to the same service the activity binds to.
	 */
	static InAppBillingService billing;

	static void prepare(Application app) throws Exception
	{
		try (InputStream certificate = Device.class.getResourceAsStream("/signing.der"))
		{
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(certificate.readAllBytes()) };
		}
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

		billing = new InAppBillingService(app);
		// The intent matches the one IabHelper binds with, so setup reaches this instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
			new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
			new ComponentName("com.android.vending", "InAppBillingService"), billing);

		shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
	}
}
