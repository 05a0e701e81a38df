// Stand-in for the Tapjoy SDK (ad services are not rebuilt here): sending an event logs it with tag "tapjoy"
// and reports it sent, with no content, to its callback.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJEvent
{
	private final String mName;
	private final TJEventCallback mCallback;

	public TJEvent(Context context, String eventName, TJEventCallback callback)
	{
		mName = eventName;
		mCallback = callback;
	}

	public void enablePreload(boolean preload)
	{
	}

	public void send()
	{
		Log.i("tapjoy", "event sent: " + mName);
		// Never fails or reports content ready here.
		mCallback.sendEventCompleted(this, false);
	}
}
