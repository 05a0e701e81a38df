/*
 * Base class for the activity tests. Before each test it makes AsyncTask work run on the calling
 * thread, prepares the device, gives subclasses a hook, starts the activity through its full setup
 * and drains the main looper. The helpers read the Robolectric log by tag and search the view
 * tree.
 */
package com.welmevex.ReinforceMaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts ReinforceMasterActivity on a prepared device; the game stand-in's log (tag "game") shows what the game was told. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	ActivityController<ReinforceMasterActivity> controller;
	ReinforceMasterActivity activity;
	ReinforceMasterApp app;

	@Before
	public void startGame() throws Exception
	{
		// background work runs at once, its result is delivered when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (ReinforceMasterApp) RuntimeEnvironment.getApplication();
		// Must come before the activity is built, so its creation already sees the certificate,
		// account and billing service.
		Device.prepare(app);
		// Subclasses override this to change the device before the activity is created; the
		// default does nothing.
		beforeStart();
		controller = Robolectric.buildActivity(ReinforceMasterActivity.class).setup();
		activity = controller.get();
		// Delivers what creation posted to the main looper before any test step runs.
		idle();
	}

	void beforeStart() throws Exception
	{
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> log(String tag)
	{
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	<T extends View> T find(Class<T> type)
	{
		return find(activity.getWindow().getDecorView(), type);
	}

	/**
	 * Searches depth-first, checking a view before its children, and returns the first view of the
	 * type, or null if there is none.
	 */
	static <T extends View> T find(View view, Class<T> type)
	{
		if (type.isInstance(view))
		{
			return type.cast(view);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	static List<String> game()
	{
		return log("game");
	}

	// the last thing the game was told
	static String last()
	{
		List<String> told = game();
		// Throws IndexOutOfBoundsException if the game has been told nothing yet.
		return told.get(told.size() - 1);
	}
}
