// Stand-in for AdMob's AdSize (ad services are not rebuilt here).
package com.google.android.gms.ads;

public class AdSize
{
	/**
	 * This stub's BANNER carries no size; AdMob's BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
