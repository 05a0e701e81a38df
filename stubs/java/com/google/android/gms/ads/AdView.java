// Stand-in for AdMob's AdView (ad services are not rebuilt here): a plain view that logs its life cycle with tag "ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	/**
	 * AdMob needs a size and unit id before loadAd; this stub ignores both.
	 */
	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
		Log.i("ads", "banner loaded");
	}

	public void pause()
	{
		Log.i("ads", "banner paused");
	}

	public void resume()
	{
		Log.i("ads", "banner resumed");
	}

	public void destroy()
	{
		Log.i("ads", "banner destroyed");
	}
}
