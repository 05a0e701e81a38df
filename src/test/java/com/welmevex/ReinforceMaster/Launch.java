/*
 * Runs the app once on the prepared device, with the Robolectric log sent to standard output, then
 * prints the activity, the application, the push key and the guest key.
 */
package com.welmevex.ReinforceMaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app under Robolectric on a prepared device and prints its log: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void launch() throws Exception
	{
		ShadowLog.stream = System.out;
		Device.prepare(RuntimeEnvironment.getApplication());
		ReinforceMasterActivity activity = Robolectric.buildActivity(ReinforceMasterActivity.class).setup().get();
		// Twenty rounds of a 50 ms sleep and a looper drain, about one second in all, give work
		// that is delivered later a chance to reach the main looper.
		for (int i = 0; i < 20; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Started " + activity.getClass().getSimpleName() + " with application " + activity.getApplication().getClass().getSimpleName()
			+ ", push key " + ReinforceMasterActivity.GetPushKey() + ", guest key " + ReinforceMasterActivity.GetGuestKey());
	}
}
