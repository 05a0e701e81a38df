/*
 * Checks the activity's static ad calls against the AdView found in the window and against the
 * "ads", "tapjoy" and "game" logs.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTest
{
	@Test
	public void bannerShowsHidesAndFollowsTheActivity()
	{
		ReinforceMasterActivity.ShowAdsBanner();
		assertEquals(View.VISIBLE, find(AdView.class).getVisibility());
		ReinforceMasterActivity.HideAds();
		assertEquals(View.GONE, find(AdView.class).getVisibility());
		// After the first load, the banner follows each lifecycle step: pauses and resumes
		// alternate, and stop adds no entry before destroy.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("banner loaded", "banner resumed", "banner paused", "banner resumed", "banner paused", "banner destroyed"), log("ads"));
	}

	@Test
	public void interstitialIsShownOnceWhenLoadedAndLoadsAgainWhenClosed()
	{
		// Showing before anything has loaded tells the game nothing.
		ReinforceMasterActivity.ShowAdsFull();
		idle();
		ReinforceMasterActivity.LoadAdsFull();
		idle();
		assertEquals(Arrays.asList("initJNIBridge", "onAdsLoaded"), game());
		ReinforceMasterActivity.ShowAdsFull();
		// The second show finds no loaded ad, so only one close is reported, and a new ad then
		// loads.
		ReinforceMasterActivity.ShowAdsFull();
		idle();
		assertEquals(Arrays.asList("initJNIBridge", "onAdsLoaded", "onAdsClosed", "onAdsLoaded"), game());
	}

	@Test
	public void exitWithAdsShowsTheLoadedAdThenAsks()
	{
		ReinforceMasterActivity.LoadAdsFull();
		idle();
		ReinforceMasterActivity.ExitGameWithAds();
		idle();
		// Exactly one close is reported, and the exit question dialog is still shown afterwards.
		assertEquals(1, Collections.frequency(game(), "onAdsClosed"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void tapjoyConnectsShowsTheWallAndSendsTheVideoEvent()
	{
		// Initialising reports success to the game and leaves the logged-in state true.
		ReinforceMasterActivity.initTapjoy();
		assertTrue(game().contains("onTapjoyInitSuccess"));
		assertTrue(ReinforceMasterActivity.Tapjoy_getLogined());

		ReinforceMasterActivity.Tapjoy_setUserId("user-7");
		ReinforceMasterActivity.Tapjoy_showAdVideo();
		assertEquals(Arrays.asList("user id: user-7", "event sent: video_unit"), log("tapjoy"));

		ReinforceMasterActivity.Tapjoy_showAdWall();
		// The wall reports success and then closing, as the game's last two messages.
		assertEquals(Arrays.asList("onTapjoyAdWallSuccess", "onTapjoyAdWallClosed"), game().subList(game().size() - 2, game().size()));
	}
}
