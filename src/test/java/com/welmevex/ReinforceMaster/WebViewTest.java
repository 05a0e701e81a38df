/*
 * Drives the in-game web view through ReinforceMasterActivity's static calls and checks its
 * layout, its close button, both ways of closing with the OnWebviewClosed message to the game,
 * back-key handling, JavaScript alerts and the AndroidJS page bridge. Slide animations are
 * completed with animate(). GameTest supplies activity, find(), game() and idle(), and game() is
 * read as the list of messages the game has received.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;

public class WebViewTest extends GameTest
{
	private static void animate()
	{
		// Runs every main-looper task due within one more second of simulated time, so slide
		// animations that fit in a second finish and run their end actions.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void opensFullScreenAndLoadsThePage()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/");
		WebView web = find(WebView.class);
		assertEquals("http://example.com/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.isShown());
		assertEquals(View.VISIBLE, find(ImageButton.class).getVisibility());
	}

	@Test
	public void opensAtAPositionSlidingDownThenShowsTheCloseButton()
	{
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The fractions are left, top, width and height of the screen; on a 480 by 800 screen the
		// asserts expect margins 120 and 400 and a 240 by 200 view.
		ReinforceMasterActivity.OpenWebViewWithPos("http://example.com/", 0.25f, 0.5f, 0.5f, 0.25f);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) find(WebView.class).getLayoutParams();
		assertEquals((int) (width * 0.25f), params.leftMargin);
		assertEquals((int) (height * 0.5f), params.topMargin);
		assertEquals((int) (width * 0.5f), params.width);
		assertEquals((int) (height * 0.25f), params.height);
		ImageButton close = find(ImageButton.class);
		// The button is hidden while the view slides in and is shown once the animation has run.
		assertEquals(View.INVISIBLE, close.getVisibility());
		animate();
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test
	public void closesSlidingUpAndTellsTheGame()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/");
		ReinforceMasterActivity.CloseWebView();
		// The button goes and the game is told at once, but the web view stays until the slide-up
		// animation ends.
		assertNull(find(ImageButton.class));
		assertTrue(game().contains("OnWebviewClosed"));
		assertTrue(find(WebView.class) != null);
		animate();
		assertNull(find(WebView.class));
	}

	@Test
	public void closesWithoutAnimation()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/");
		ReinforceMasterActivity.CloseWebViewWithoutAnimation();
		assertNull(find(WebView.class));
		assertNull(find(ImageButton.class));
		assertTrue(game().contains("OnWebviewClosed"));
	}

	@Test
	public void backKeyGoesBackInThePageThenCloses()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/b");
		WebView web = find(WebView.class);
		// History a then b leaves b current, so the first back press goes back to a instead of
		// closing.
		shadowOf(web).pushEntryToHistory("http://example.com/a");
		shadowOf(web).pushEntryToHistory("http://example.com/b");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(game().contains("OnWebviewClosed"));
		// At a there is no history left, so the second press closes.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game().contains("OnWebviewClosed"));
	}

	@Test
	public void closeButtonCloses()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/");
		find(ImageButton.class).performClick();
		assertTrue(game().contains("OnWebviewClosed"));
	}

	@Test
	public void javaScriptAlertOpensItsTextInTheBrowser()
	{
		ReinforceMasterActivity.OpenWebView("http://example.com/");
		WebView web = find(WebView.class);
		// The alert's message is opened as a link, so the next started activity carries it; true
		// means the alert counts as handled.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://example.com/", "market://details?id=x", new JsResult(result -> {})));
		assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void pageBridgeIsCallableFromThePage() throws Exception
	{
		ReinforceMasterActivity.OpenWebViewWithPos("http://example.com/b", 0, 0, 1, 0.5f);
		WebView web = find(WebView.class);
		Object bridge = shadowOf(web).getJavascriptInterface("AndroidJS");
		// Without @JavascriptInterface these methods would be hidden from page scripts on Android
		// 4.2 and later.
		for (String name : new String[] { "back", "webview_openWebbrowser", "webview_openFullWebview" })
		{
			for (Method method : bridge.getClass().getMethods())
			{
				if (method.getName().equals(name))
				{
					assertTrue(name, method.isAnnotationPresent(JavascriptInterface.class));
				}
			}
		}

		shadowOf(web).pushEntryToHistory("http://example.com/a");
		shadowOf(web).pushEntryToHistory("http://example.com/b");
		bridge.getClass().getMethod("back").invoke(bridge);
		idle();
		assertEquals("http://example.com/a", web.getUrl());

		bridge.getClass().getMethod("webview_openWebbrowser", String.class).invoke(bridge, "example.com/c");
		idle();
		assertEquals("http://example.com/c", shadowOf(activity).getNextStartedActivity().getDataString());

		bridge.getClass().getMethod("webview_openFullWebview", String.class).invoke(bridge, "http://example.com/full");
		// find() must now return the new full-screen view, loaded with this URL and as tall as the
		// screen, not the half-height view opened at the start.
		WebView full = find(WebView.class);
		assertEquals("http://example.com/full", shadowOf(full).getLastLoadedUrl());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, full.getLayoutParams().height);
	}
}
