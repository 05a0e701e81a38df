/*
 * Drives the Play Store billing service through a bound IInAppBillingService. startSetup binds and
 * keeps the service only if it supports in-app items for API 3. Each later operation first claims
 * mAsyncOperation through flagStartAsync, so starting a second one before the first ends throws
 * IllegalStateException. Inventory queries and consumes run in a BillingTask, which clears the
 * flag and calls the listener on the UI thread. A purchase keeps the flag set until
 * handleActivityResult receives the purchase screen's result, and verifyPurchase checks every
 * purchase's data before a Purchase is built from it.
 */
package com.welmevex.ReinforceMaster.payment.google_util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * 구글 플레이 스토어의 인앱 결제 서비스(API 3)와 통신한다: 설정, 보유 상품 조회, 구매, 소비.
 * 한 번에 한 작업만 진행하며 (flagEndAsync 가 진행 중인 작업을 끝낸다),
 * 각 구매의 서명은 생성자에 주어진 base64 공개 키로 검증하여 검증되지 않는 구매는 거부한다.
 */
public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * The negative codes are made by this class for failures that did not come back from the
	 * service as a normal response.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Null until setup succeeds and again after the service disconnects; every operation checks it
	 * and reports billing unavailable when it is null.
	 */
	private IInAppBillingService mService;

	// 진행 중인 작업 이름, 없으면 null
	private String mAsyncOperation;

	/**
	 * The request code and listener of the purchase screen now open, matched by
	 * handleActivityResult; the listener is null when no purchase is pending.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey)
	{
		// Binding and package-name lookups use the application context rather than the one passed
		// in.
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		ServiceConnection connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
				// Starts as unavailable, so a null binder reports failure without calling the
				// service.
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try
				{
					if (service != null)
					{
						response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					}
				}
				catch (RemoteException e)
				{
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// A service that answers anything but OK is not kept, so later operations see
				// mService as null and fail as unavailable.
				if (response == BILLING_RESPONSE_RESULT_OK)
				{
					mService = service;
				}
				listener.onIabSetupFinished(new IabResult(response, "In-app billing setup"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mService = null;
			}
		};

		// The explicit package limits the bind to the Play Store's own billing service.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// When bindService returns false, the listener is told at once on the calling thread.
		if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
		{
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service"));
		}
	}

	private void flagStartAsync(String operation)
	{
		// A non-null name means an operation is unfinished; for example, starting consume during a
		// query throws "Can't start consume while queryInventory is in progress."
		if (mAsyncOperation != null)
		{
			throw new IllegalStateException("Can't start " + operation + " while " + mAsyncOperation + " is in progress.");
		}
		mAsyncOperation = operation;
	}

	public void flagEndAsync()
	{
		mAsyncOperation = null;
	}

	// 결제 서비스 작업은 백그라운드에서, 결과는 UI 스레드에서 리스너로
	private abstract class BillingTask extends AsyncTask<Void, Void, IabResult>
	{
		@Override
		protected IabResult doInBackground(Void... params)
		{
			// A missing service becomes a failed result that reaches the listener through finish,
			// like any other error.
			if (mService == null)
			{
				return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing not set up");
			}
			try
			{
				// RemoteException and JSONException from run become results with the helper's
				// negative codes; other exceptions are not caught here.
				return run();
			}
			catch (RemoteException e)
			{
				return new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString());
			}
			catch (JSONException e)
			{
				return new IabResult(IABHELPER_BAD_RESPONSE, e.toString());
			}
		}

		abstract IabResult run() throws RemoteException, JSONException;

		abstract void finish(IabResult result);

		@Override
		protected void onPostExecute(IabResult result)
		{
			// Logs before flagEndAsync, because clearing the flag first would log null as the
			// operation name.
			Log.d(TAG, mAsyncOperation + ": " + result);
			// The flag is cleared before finish, so a listener may start the next operation, such
			// as a consume after an inventory query.
			flagEndAsync();
			finish(result);
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
	{
		flagStartAsync("queryInventory");
		// Filled by run on the background thread and handed over only when the whole query
		// succeeded.
		final Inventory inventory = new Inventory();
		new BillingTask()
		{
			@Override
			IabResult run() throws RemoteException, JSONException
			{
				Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
				int response = owned.getInt("RESPONSE_CODE");
				if (response != BILLING_RESPONSE_RESULT_OK)
				{
					return new IabResult(response, "Query of owned items");
				}

				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; i < data.size(); i++)
				{
					// One bad signature fails the whole query, and the listener gets a null
					// inventory, even for items that were checked before it.
					if (!verifyPurchase(data.get(i), signatures.get(i)))
					{
						return new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature of an owned item");
					}
					inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
				}
				return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory");
			}

			@Override
			void finish(IabResult result)
			{
				listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
			}
		}.execute();
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String developerPayload)
	{
		flagStartAsync("launchPurchaseFlow");
		// Stays the result when mService is null.
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing not set up");
		try
		{
			if (mService != null)
			{
				Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
				int response = buy.getInt("RESPONSE_CODE");
				if (response == BILLING_RESPONSE_RESULT_OK)
				{
					// 구매 화면의 결과는 onActivityResult -> handleActivityResult 로 돌아온다
					PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
					mRequestCode = requestCode;
					mPurchaseListener = listener;
					// The flag set by flagStartAsync stays set here, so no other operation can
					// start until the screen's result reaches handleActivityResult.
					activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					return;
				}
				result = new IabResult(response, "Buy intent for " + sku);
			}
		}
		catch (RemoteException | IntentSender.SendIntentException e)
		{
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString());
		}
		// Every path that does not open the purchase screen ends the operation and reports a null
		// purchase to the listener synchronously.
		flagEndAsync();
		listener.onIabPurchaseFinished(result, null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns false for results that belong to other screens, or when no purchase is pending,
		// so the caller can handle them itself.
		if (requestCode != mRequestCode || mPurchaseListener == null)
		{
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before it is called, so a repeated result with the same request
		// code is ignored.
		mPurchaseListener = null;
		flagEndAsync();

		IabResult result;
		Purchase purchase = null;
		// A cancel or a missing intent is reported as IABHELPER_USER_CANCELLED, whatever response
		// code it might carry.
		if (resultCode != Activity.RESULT_OK || data == null)
		{
			result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase not completed");
		}
		else
		{
			// A missing RESPONSE_CODE counts as OK, so the outcome then rests on the signature
			// check.
			int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				result = new IabResult(response, "Purchase failed");
			}
			else if (!verifyPurchase(purchaseData, signature))
			{
				result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature of the purchase");
			}
			else
			{
				try
				{
					purchase = new Purchase(purchaseData, signature);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase");
				}
				catch (JSONException e)
				{
					result = new IabResult(IABHELPER_BAD_RESPONSE, e.toString());
				}
			}
		}
		// Called synchronously from the caller's onActivityResult; purchase is non-null only when
		// the result is OK.
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		flagStartAsync("consume");
		new BillingTask()
		{
			@Override
			IabResult run() throws RemoteException
			{
				// The token comes from the purchase JSON's purchaseToken and is an empty string if
				// that field was absent.
				int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
				return new IabResult(response, "Consume " + purchase.getSku());
			}

			@Override
			void finish(IabResult result)
			{
				listener.onConsumeFinished(purchase, result);
			}
		}.execute();
	}

	// 구매 데이터의 서명을 공개 키로 검증 (SHA1withRSA)
	boolean verifyPurchase(String signedData, String signature)
	{
		try
		{
			// The key is decoded on every call; a malformed key, a malformed signature or null
			// data all end in the catch and count as unverified.
			byte[] key = Base64.decode(mSignatureBase64, Base64.DEFAULT);
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
			// getBytes uses the platform default charset.
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (GeneralSecurityException | RuntimeException e)
		{
			Log.e(TAG, "Purchase signature verification failed: " + e);
			return false;
		}
	}
}
