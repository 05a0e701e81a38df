// Stand-in for Play services' GoogleCloudMessaging (the messaging service is not rebuilt here):
// the registration id is computed from the sender and the app's package.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging
{
	private final Context mContext;

	private GoogleCloudMessaging(Context context)
	{
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context)
	{
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException
	{
		String id = mContext.getPackageName() + ":" + String.join(",", senderIds);
		// Never throws here; the same package and senders always give the same id.
		return "APA91" + Integer.toHexString(id.hashCode());
	}
}
