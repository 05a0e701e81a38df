/*
 * Checks that starting the activity sends "initJNIBridge" to the game first, shows the GL view,
 * clears a notification posted beforehand and hides the ad banner, and that push registration
 * gives an "APA91" key that the application also holds.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends GameTest
{
	@Override
	void beforeStart()
	{
		// Posted before the activity starts, so that startsTheGame can check that starting cancels
		// it.
		app.getSystemService(NotificationManager.class).notify(79154641, new Notification());
	}

	@Test
	public void startsTheGame()
	{
		assertSame(app, activity.getApplication());
		assertEquals("initJNIBridge", game().get(0));
		assertTrue(find(Cocos2dxGLSurfaceView.class).isShown());
		assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(79154641));
		assertEquals(View.GONE, find(AdView.class).getVisibility());
	}

	@Test
	public void registersForPushesInTheBackground()
	{
		String key = ReinforceMasterActivity.GetPushKey();
		// The key is the failure message, so a wrong prefix shows up in the report.
		assertTrue(key, key.startsWith("APA91"));
		assertEquals(key, app.getPushKey());
	}
}
