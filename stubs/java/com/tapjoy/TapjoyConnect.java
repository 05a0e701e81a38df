// Stand-in for the Tapjoy SDK (ad services are not rebuilt here): a connect succeeds when it has an app id and a
// secret key; the offer wall answers its notifier, then opens and closes at once, told to the view notifier.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect
{
	private static TapjoyConnect sInstance;

	private TapjoyViewNotifier mViewNotifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, Object> flags, TapjoyConnectNotifier notifier)
	{
		// The notifier is called before this returns, with no network, and the flags are ignored.
		sInstance = new TapjoyConnect();
		if (appId.isEmpty() || secretKey.isEmpty())
		{
			notifier.connectFail();
		}
		else
		{
			notifier.connectSuccess();
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return sInstance;
	}

	public void setUserID(String userId)
	{
		Log.i("tapjoy", "user id: " + userId);
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier)
	{
		mViewNotifier = notifier;
	}

	public void showOffers(TapjoyOffersNotifier notifier)
	{
		notifier.getOffersResponse();
		if (mViewNotifier != null)
		{
			mViewNotifier.viewWillOpen(0);
			mViewNotifier.viewDidOpen(0);
			mViewNotifier.viewWillClose(0);
			mViewNotifier.viewDidClose(0);
		}
	}
}
