// Stand-in for AdMob's InterstitialAd (ad services are not rebuilt here):
// a load reports loaded, and a shown ad reports closed, each on the main thread afterwards.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mListener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// A load never fails here, and show() closes even when nothing loaded.
		mHandler.post(() -> mListener.onAdLoaded());
	}

	public void show()
	{
		mHandler.post(() -> mListener.onAdClosed());
	}
}
