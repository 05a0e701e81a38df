/*
 * Connects the native cocos2d-x game, whose code comes from the "game" library, to Android
 * services: in-app billing, AdMob banner and interstitial ads, Play Games leaderboards and
 * achievements, push registration, Tapjoy offers and a web view overlay. Native code calls the
 * static methods. These forward to the instance stored in `me` by onCreate and return fixed
 * fallbacks while it is null. Results travel back to the game through the private native callbacks
 * at the end of the class. Most view work is posted to the UI thread, because callers arrive on
 * the game's GL thread, on billing and ad callbacks, or on the web view's JavaScript thread.
 */
package com.welmevex.ReinforceMaster;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welmevex.ReinforceMaster.basegameutils.BaseGameActivity;
import com.welmevex.ReinforceMaster.payment.google_util.IabHelper;
import com.welmevex.ReinforceMaster.payment.google_util.IabResult;
import com.welmevex.ReinforceMaster.payment.google_util.Inventory;
import com.welmevex.ReinforceMaster.payment.google_util.Purchase;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 게임에서 Native 및 웹 관련 함수를 실행하기 위해서는 여기 함수 또는 웹 자바스크립트에 해당 명령어를 구현해 주어야 함.
 */
public class ReinforceMasterActivity extends BaseGameActivity implements View.OnClickListener, TapjoyNotifier, TJEventCallback, TapjoyViewNotifier, TapjoyAwardPointsNotifier
{
	static {
		// The native methods declared below bind only after this library is loaded, so the static
		// block must run before onCreate calls initJNIBridge or any listener calls back into
		// native code.
		System.loadLibrary("game");
	}

	// 인앱결제 코드
	String google_txid;
	/**
	 * Both fields are set to null at the start of every purchaseItem call and are filled only by
	 * mConsumeFinishedListener, with the purchase's original JSON and signature, URL-encoded.
	 */
	String google_receipt;

	// 상품 가격 설정
	public static final String PRODUCT_CODE_29000 = "coin400";
	/**
	 * purchaseItem maps a price to one of these product ids, and mInventoryListener reverses the
	 * mapping, so the pairs 2900/coin30, 4900/coin60 and 29000/coin400 must stay in step in both
	 * places.
	 */
	public static final String PRODUCT_CODE_4900 = "coin60";
	public static final String PRODUCT_CODE_2900 = "coin30";

	/**
	 * Assigned in onCreate. Every static entry point reads this reference and returns its fallback
	 * value ("", 0, false, -1, "EMPTY") while it is still null.
	 */
	private static ReinforceMasterActivity me = null;

	static final boolean HIDE_AD_DEVELOP = false;

	/**
	 * Created while the activity is constructed, so it posts to the main thread. check_preCharge
	 * and the JavaScript interface use it to leave their calling threads.
	 */
	private final Handler handler = new Handler();

	private String currentSaveName = "kousnapshot";
	String savedData;
	String needSaveData;

	public static final String EXTRA_MESSAGE = "message";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	// 로컬 캐시에 저장되는 푸시키
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Request code handed to the Play Services error dialog when checkPlayServices finds a
	 * recoverable problem.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final int PLAY_SERVICE_SNAPSHOT_REQUEST = 9004;

	public static final int REQEUST_CODE_LOGIN_PAGE = 100;
	public static final int REQEUST_CODE_SETTING_PAGE = 101;
	public static final int REQEUST_CODE_PURCHASE_PAGE = 102;

	GoogleCloudMessaging m_gcm; // Google Cloud Messaging

	String m_regid; // 푸시 키

	private TJEvent directPlayEvent;

	private boolean dpEventContentIsAvailable;

	AdRequest m_adRequest;

	// Google AdMob 제어 관련 변수
	private AdView m_googleAdView;
	private InterstitialAd m_googleAdViewFull;
	/**
	 * True only between the interstitial's onAdLoaded and its next show or load failure.
	 * showFullAds and ExitGameWithAds show nothing while it is false, and loadFullAds requests a
	 * new ad only while it is false.
	 */
	boolean m_bIsLoadedAds;

	private RelativeLayout m_baseLayout;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	private ImageButton btn_webClose;

	LinearLayout m_tjAdLinearLayout;
	RelativeLayout m_tjRelativeLayout;
	View m_tjAdView;

	static final int WEBCLOSE_BUTTON_IDX = 100902;

	/**
	 * Guards displayWebView and both remove methods. While it is true a second open request is
	 * ignored, and the back key is routed to the web view instead of the game.
	 */
	boolean m_bIsShowWebview;

	ReinforceMasterApp app;

	/**
	 * Set just before launching the Play purchase flow and cleared in onResume, which is when the
	 * activity returns from that flow.
	 */
	boolean m_bInPurchase;

	Cocos2dxGLSurfaceView m_glSurfaceView;
	/**
	 * Request code passed to launchPurchaseFlow. onActivityResult forwards only results with this
	 * code to the billing helper.
	 */
	static final int requestCodeGoogle = 155401;

	/**
	 * Price of the purchase in progress. The consume listener reports it to native code, so the
	 * inventory listener overwrites it before consuming a leftover purchase.
	 */
	int mIapPrice;

	boolean m_bCloseReserved;

	/**
	 * Slots 0 to 3 cache the player's rank and raw score per leaderboard, and types 3 and 99 share
	 * slot 3. onCreate fills ranks with -1 and scores with 0, and GooglePlay_requestMyRank's
	 * callback updates a slot.
	 */
	long[] google_rank;
	long[] google_score;

	/**
	 * Set only by the Tapjoy connect callbacks. Video and offer wall requests are skipped until it
	 * is true.
	 */
	private boolean m_bTjLogined = false;
	private boolean m_bEarnedPoints = false;
	private int m_iEarnedPoints = 0;
	private final String LOG_TAG = "ReinforceMaster";

	/**
	 * Returns true only when Play Services reports SUCCESS. A user-recoverable error shows the
	 * resolution dialog, and any other error finishes the activity. Both of those cases return
	 * false, so GCM setup is skipped.
	 */
	private boolean checkPlayServices()
	{
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
			{
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			else
			{
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("ReinforceMaster", "OnCreate()");
		// Published first, so native code and static callbacks can reach this instance as soon as
		// the rest of onCreate runs.
		me = this;

		savedData = null;
		needSaveData = null;

		m_baseLayout = new RelativeLayout(this);
		// A full-screen RelativeLayout is added on top of the GL content view. The web layout, the
		// close button and the banner are all placed inside it, so they float above the game.
		me.addContentView(m_baseLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		m_webLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_webLayout.setLayoutParams(wl);
		m_baseLayout.addView(m_webLayout);

		m_webView = null;
		btn_webClose = null;
		m_bIsShowWebview = false;

		mHelper = null;
		m_googleAdView = null;
		m_googleAdViewFull = null;
		m_bIsLoadedAds = false;

		// Four slots match the indices used by GooglePlay_requestMyRank and GooglePlay_getRank.
		// Rank -1 means not loaded yet.
		google_rank = new long[4];
		google_score = new long[4];

		for (int i = 0; i < 4; i++)
		{
			google_rank[i] = -1;
			google_score[i] = 0;
		}

		// The cast requires the manifest to name ReinforceMasterApp as the application class, or a
		// ClassCastException is thrown here.
		app = (ReinforceMasterApp)getApplicationContext();

		// Google Cloud Messaging 초기화
		if (checkPlayServices()) {
			m_gcm = GoogleCloudMessaging.getInstance(this);
			m_regid = getRegistrationId(getContext());

			// getRegistrationId returns an empty string both when no id is stored and when the
			// stored app version differs from the current one, so either case leads to a new
			// registration.
			if (m_regid.isEmpty()) {
				// 등록되지 않았으면 백그라운드에서 등록
				registerInBackground();
			} else {
				// 이미 등록되었다면 기존에 사용하던 푸시키를 저장
				app.savePushKey(m_regid);
			}
		}

		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(
				"com.welmevex.ReinforceMaster",
				PackageManager.GET_SIGNATURES
			);

			for (Signature signature : info.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		}
		catch (PackageManager.NameNotFoundException ignored) {}
		catch (NoSuchAlgorithmException ignored) {}

		// Called after the layouts and the guest and push state exist, and before the billing and
		// ad listeners that invoke native callbacks are registered.
		initJNIBridge();

		NotificationManager nm = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification already posted under this id, so it does not stay in the tray
		// once the game is open.
		nm.cancel(79154641);

		// Setup is asynchronous. Only when it succeeds does the inventory query run, which
		// consumes a purchase left unconsumed from an earlier session and reports it through
		// mConsumeFinishedListener.
		if(mHelper == null)
		{
			mHelper = new IabHelper(me, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener ()
			{
				@Override
				public void onIabSetupFinished(IabResult result)
				{
					if(result.isSuccess())
					{
						// 소비되지 않은 구매 내역 확인
						mHelper.queryInventoryAsync(mInventoryListener);
					}
				}
			});
		}

		// A single request object is shared by the banner load and every interstitial load in
		// loadFullAds.
		m_adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();

		// Create the adView
		m_googleAdView = new AdView(this);
		m_googleAdView.setAdSize(AdSize.BANNER);
		m_googleAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams (
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		blp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		m_googleAdView.setLayoutParams(blp);
		m_baseLayout.addView(m_googleAdView);

		m_googleAdView.loadAd(m_adRequest);
		// The banner starts loading at once but stays GONE until native code calls ShowAdsBanner,
		// so it can appear without waiting for a load.
		m_googleAdView.setVisibility(View.GONE);

		// Create an InterstitialAd and set the adUnitId.
		m_googleAdViewFull = new InterstitialAd(this);
		m_googleAdViewFull.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The listener keeps m_bIsLoadedAds in step with the interstitial's state and tells native
		// code when an ad is ready or finished.
		m_googleAdViewFull.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				Log.d("ReinforceMaster", "onAdLoaded");
				// The flag is set before the native callback, so a ShowAdsFull made from inside
				// onAdsLoaded already sees the ad as ready.
				m_bIsLoadedAds = true;
				onAdsLoaded();
			}
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				String message = String.format("onAdFailedToLoad (%d)", errorCode);
				Log.d("ReinforceMaster", message);
				// A failed load is reported to native code as a close. No retry happens here, so
				// the next load is left to LoadAdsFull.
				m_bIsLoadedAds = false;
				onAdsClosed();
			}

			@Override
			public void onAdClosed()
			{
				// After a close, showFullAds has already cleared the flag, so loadFullAds
				// immediately fetches the next interstitial.
				onAdsClosed();
				loadFullAds();
			}
		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		m_glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5-6-5 RGB with no alpha channel, a 16-bit depth buffer and an 8-bit stencil
		// buffer for the game's GL surface.
		m_glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return m_glSurfaceView;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Returning from the purchase activity ends the in-purchase state. The purchase result
		// itself arrives separately through onActivityResult.
		if (m_bInPurchase == true)
		{
			m_bInPurchase = false;
		}

		if (m_googleAdView != null)
		{
			m_googleAdView.resume();
		}
	}

	@Override
	public void onPause()
	{
		// The banner is paused before the activity pauses and resumed after it resumes, so ad
		// refresh stops while the game is in the background.
		if (m_googleAdView != null)
		{
			m_googleAdView.pause();
		}

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if (m_googleAdView != null)
		{
			m_googleAdView.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("ReinforceMasterActivity", "onActivityResult" + requestCode);

		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes, such as leaderboard and achievement screens, are handled only by
		// the superclass call above.
		if (requestCode == requestCodeGoogle)
		{
			// Pass on the activity result to the helper for handling
			Log.i("ReinforceMasterActivity", "onActivityResult ---> Purchase");

			if (mHelper != null)
			{
				if (mHelper.handleActivityResult(requestCode, resultCode, data))
				{
					mHelper.flagEndAsync();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSignInFailed()
	{
		// Both sign-in callbacks record the state in the application object before telling native
		// code. 12201 is the error code the game receives on failure.
		app.setGooglePlaySignin(false);
		sendGoogleSigninFailure(12201);
	}

	@Override
	public void onSignInSucceeded()
	{
		app.setGooglePlaySignin(true);
		sendGoogleSigninSuccess();
	}

	// common
	public static void showToast(Context context, String message)
	{
		// Can be called only on the UI thread. Native code should use ShowToast, which goes
		// through showToastOnUiThread.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public void showToastOnUiThread(final String message)
	{
		// any thread
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				showToast(ReinforceMasterActivity.this, message);
			}
		});
	}

	private Vibrator mVibrator = null;

	public void vibrate(int milliseconds)
	{
		if(mVibrator == null)
		{
			mVibrator = (Vibrator)getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		}

		// The vibrator service is fetched on first use and cached in mVibrator for later calls.
		mVibrator.vibrate(milliseconds);
	}

	// 쉼표로 구분된 진동 패턴 문자열 (대기, 진동, 대기, 진동 ...)
	public void vibratePattern(String strVibratePattern)
	{
		// Every element must parse as a long, or Long.parseLong throws. An empty string splits
		// into one empty element and fails the same way. For example, "0,200,100,300" waits 0 ms,
		// vibrates 200, waits 100, then vibrates 300.
		String[] sparray = strVibratePattern.split(",");

		if(sparray.length > 0)
		{
			long[] vparray = new long[sparray.length];

			for(int j = 0; j < sparray.length; j++)
			{
				vparray[j] = Long.parseLong(sparray[j]);
			}

			if(mVibrator == null)
			{
				mVibrator = (Vibrator)getApplicationContext().getSystemService(VIBRATOR_SERVICE);
			}

			// 반복 없음
			mVibrator.vibrate(vparray, -1);
		}
	}

	/**
	 * Clears the last receipt, maps the price to a product id and launches the Play purchase flow.
	 * An unknown price reports error 972 and a missing billing helper reports 973, both through
	 * sendChargeResultFailure. Success is reported later by the consume listener.
	 */
	public void purchaseItem(int iPrice)
	{
		google_txid = null;
		google_receipt = null;

		String productID = null;

		mIapPrice = iPrice;

		if(mHelper != null)
		{
			// For example, PurchaseItem(4900) selects coin60, while PurchaseItem(5000) falls to
			// the default branch and returns after reporting the failure.
			switch(mIapPrice)
			{
				case 2900:
					productID = PRODUCT_CODE_2900;
					break;
				case 4900:
					productID = PRODUCT_CODE_4900;
					break;
				case 29000:
					productID = PRODUCT_CODE_29000;
					break;
				default:
					purchaseItemFail(972);
					return;
			}

			String productPrice = "" + mIapPrice;
			m_bInPurchase = true;
			// The price string is passed as the helper's last argument. The result arrives in
			// mPurchaseFinishedListener after onActivityResult forwards the request code.
			mHelper.launchPurchaseFlow(me, productID, requestCodeGoogle, mPurchaseFinishedListener, productPrice);
		}
		else
		{
			purchaseItemFail(973);
			return;
		}
	}

	public void purchaseItemFail(int errorNum)
	{
		// charge 실패
		sendChargeResultFailure(errorNum);
	}

	public void terminate()
	{
		// Kills the process at once. Lifecycle callbacks such as onPause and onDestroy do not run,
		// so the banner is never paused or destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void exitGame()
	{
		// any thread
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// OK kills the process and Cancel only dismisses the dialog, so the game keeps
				// running.
				AlertDialog ad = new AlertDialog.Builder(ReinforceMasterActivity.this)
				.setTitle(getString(R.string.exit_title))
				.setMessage(getString(R.string.exit_message))
				.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				})
				.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).create();

				ad.show();
			}
		});
	}

	// 데이터 요금 동의: 확인 -> 네이티브 통보, 취소 -> 종료
	public void dataFeeAgreement()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Not cancelable, so the player must choose. OK calls native OnDataFeeAgreementOk,
				// and Cancel terminates the process.
				AlertDialog ad = new AlertDialog.Builder(ReinforceMasterActivity.this)
					.setTitle("안내")
					.setCancelable ( false )
					.setMessage("3G, LTE 연결시 가입하신 요금제에 따라 데이터 통화료가 발생할 수 있습니다.\n" + "(LTE의 경우 LTE단말에 한함)\n\n" + "동의하시면 확인, 아니면 취소")
					.setPositiveButton("확인", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							OnDataFeeAgreementOk();
						}
					})
					.setNegativeButton("취소", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							terminate();
						}
					}).create();

				ad.show();
			}
		});
	}

	public void openWebview(String address)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// Fills the whole display from the top-left corner. Because the height equals the screen
		// height, displayWebView skips the slide-down animation.
		displayWebView(0, 0, width, height);
		updateURL(address);
	}

	// x, y, w, h 는 화면 크기에 대한 비율
	public void openWebview(float x, float y, float w, float h, String address)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int full_width = displaymetrics.widthPixels;
		int full_height = displaymetrics.heightPixels;

		// Each ratio is multiplied by the display size and truncated. On a 1080x1920 screen,
		// x=0.1, y=0.05, w=0.8, h=0.9 gives position 108,96 and size 864x1728.
		int posx = (int)(full_width * x);
		int posy = (int)(full_height * y);
		int width = (int)(full_width * w);
		int height = (int)(full_height * h);

		displayWebView(posx, posy, width, height);
		updateURL(address);
	}

	/**
	 * Builds the web view, its close button and clients on the UI thread. Nothing is built while a
	 * view is already shown or while m_webView is still non-null. updateURL is posted afterwards
	 * by the callers, so it runs once the view exists.
	 */
	public void displayWebView(final int x, final int y, final int width, final int height)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The flag is set before construction, so a second request that queues behind this
				// one becomes a no-op instead of adding a second view.
				if (m_bIsShowWebview == false)
				{
					m_bIsShowWebview = true;

					if(m_webView == null)
					{
						m_webView = new WebView(me);
						m_webLayout.addView(m_webView);

						// The view was just added to a LinearLayout, so its layout params are
						// LinearLayout params and the margins place it at x,y inside the
						// full-screen web layout.
						LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
						linearParams.leftMargin = x;
						linearParams.topMargin = y;
						linearParams.width = width;
						linearParams.height = height;
						m_webView.setLayoutParams(linearParams);

						m_webView.setBackgroundColor(Color.WHITE);
						m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
						// Caching is disabled, so each loadUrl fetches the page again rather than
						// showing stale content.
						m_webView.getSettings().setAppCacheEnabled(false);

						m_webView.getSettings().setJavaScriptEnabled(true); // 웹 자바스크립트 허용
						// Page scripts reach the JavaScriptInterface methods through
						// window.AndroidJS. Those methods run off the UI thread, which is why they
						// post their work.
						m_webView.addJavascriptInterface(new JavaScriptInterface(me), "AndroidJS");

						m_webView.setFocusable(true);

						if(btn_webClose == null)
						{
							btn_webClose = new ImageButton(me);

							if (btn_webClose != null)
							{
								btn_webClose.setBackgroundColor(Color.TRANSPARENT);
								btn_webClose.setImageResource(R.drawable.close);

								btn_webClose.setId(WEBCLOSE_BUTTON_IDX);

								RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams (
										ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
								blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								blp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

								// The negative margins push the button partly past the top-right
								// corner. At density 2.0, top becomes -18 px and right becomes -30
								// px.
								float d = app.getResources().getDisplayMetrics().density;
								int top = 0 - (int)(9.0f * d);
								int right = 0 - (int)(15.0f * d);

								Log.i("Debug", "Display Dencity : " + d + " / Top : " + top + " / Right : " + right);

								blp.topMargin = top;
								blp.rightMargin = right;
								btn_webClose.setLayoutParams(blp);
								btn_webClose.setOnClickListener(me);

								m_baseLayout.addView(btn_webClose);
							}
						}

						if (btn_webClose != null)
						{
							// The button is also raised for each new web view, since the web
							// layout was added to the base layout earlier and would otherwise
							// cover it.
							btn_webClose.bringToFront();
						}

						m_webView.setWebViewClient(new WebViewClient()
						{
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url)
							{
								// Returning false lets every link load inside the same web view
								// instead of handing it to another app.
								return false;
							}
						});

						m_webView.setWebChromeClient(new WebChromeClient()
						{
							// 자바스크립트 alert 의 메시지를 주소로 보고 외부 브라우저로 연다
							@Override
							public boolean onJsAlert(WebView view, String url, String message, JsResult result)
							{
								String newaddr = message;

								if( message.startsWith("market://") ||
									message.startsWith("http://") ||
									message.startsWith("https://"))
								{
								}
								else
								{
									newaddr = "http://" + message;
								}

								Log.i("AndroidJS", "webview_openWebbrowser Address:" + newaddr);

								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newaddr));
								me.startActivity(browserIntent);

								// Confirming the alert releases the page's JavaScript, which stays
								// blocked until the alert is answered, and no dialog is shown.
								result.confirm();
								return true;
							}
						});

						// Full-screen views open without animation. A smaller view slides down,
						// and its close button stays hidden until the slide ends.
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

						// 전체 화면이 아닐 때만 슬라이드 애니메이션
						if (height < displaymetrics.heightPixels)
						{
							Animation slideDownAnimation =
									AnimationUtils.loadAnimation(getBaseContext(),
											R.anim.slide_down);

							m_webLayout.startAnimation(slideDownAnimation);

							if (btn_webClose != null)
							{
								// Hidden before the listener is attached, so the button cannot be
								// tapped while the layout is still moving.
								btn_webClose.setVisibility(View.INVISIBLE);
							}

							// 애니메이션 종료 후 닫기 버튼 표시
							slideDownAnimation.setAnimationListener(new Animation.AnimationListener()
							{
								@Override
								public void onAnimationStart(Animation paramAnimation)
								{
								}

								@Override
								public void onAnimationRepeat(Animation paramAnimation)
								{
								}

								@Override
								public void onAnimationEnd(Animation paramAnimation)
								{
									// onAnimationEnd is wrapped in runOnUiThread, so the button is
									// made visible from the UI thread.
									me.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											if (btn_webClose != null)
											{
												btn_webClose.setVisibility(View.VISIBLE);
											}
										}
									});
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Always returns 0 in this code, whether or not the activity exists.
	 */
	public static int GetClientTarget()
	{
		if(me != null)
		{
		}
		return 0;
	}

	/**
	 * Returns an empty string until onCreate has run. After that, the key is built once and then
	 * read from the application's stored value.
	 */
	public static String GetGuestKey()
	{
		if(me == null)
		{
			return "";
		}

		return me.getGuestKey();
	}

	// 단말 ID 를 기반으로 게스트 키를 만들어 저장
	public String getGuestKey()
	{
		// A stored key shorter than 6 characters, such as an empty one, counts as missing and is
		// rebuilt. Every rebuilt key starts with "G".
		String guestkey = app.getGuestKey();

		if (guestkey.length() < 6)
		{
			guestkey = "G";

			TelephonyManager telmgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

			// Used only when the telephony service is unavailable. If getDeviceId returns null,
			// the ANDROID_ID setting is read instead.
			String udid = "1234567890123456";
			if (telmgr != null)
			{
				udid = telmgr.getDeviceId();

				if (udid == null)
				{
					udid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
										Settings.Secure.ANDROID_ID);
				}
			}

			WifiManager wifimgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);

			// Used when Wi-Fi is unavailable or reports no MAC, so the later length checks always
			// have a string.
			String macaddr = "12:34:56:78:12:34";
			if (wifimgr != null)
			{
				WifiInfo wifiinfo = wifimgr.getConnectionInfo();

				if (wifiinfo != null)
				{
					macaddr = wifiinfo.getMacAddress();
				}
			}

			if (macaddr == null)
				macaddr = "12:34:56:78:12:34";

			// UDID를 사용해서 GUESTKEY 계산
			if (udid.length() >= 10)
			{
				// Only the first 16 characters of the device id feed the key. A shorter id of at
				// least 10 characters fills the missing slots with their own index, so slot 12
				// becomes 12.
				int[] udidint = new int[16];
				int[] gkey = new int[16];

				// UDID 자리수 16자리..
				for(int z = 0; z < 16; z++)
				{
					udidint[z] = z;

					if (udid.length() >= (z + 1))
					{
						// Each character is read as a hex digit, so digits and a-f work, and any
						// other character makes Integer.parseInt throw NumberFormatException.
						udidint[z] = Integer.parseInt(udid.substring(z,z+1), 16);
					}
				}

				// GUEST KEY 만들기
				gkey[0] = (gkey[0] + udidint[0] + (udidint[1] + udidint[2])/2) % 10;
				// The gkey entries start at 0, so each line reduces to a mix of id digits taken
				// mod 10. For the id "0123456789abcdef", gkey[0] is (0 + 0 + (1+2)/2) % 10 = 1,
				// and gkey[1] is (0 + 5 + (3+4)*13) % 10 = 6.
				gkey[1] = (gkey[1] + udidint[5] + (udidint[3] + udidint[4])*13) % 10;
				gkey[2] = (gkey[2] + udidint[7] + (udidint[5] + udidint[6])*5) % 10;
				gkey[3] = (gkey[3] + udidint[4] + (udidint[7] + udidint[8])/3) % 10;
				gkey[4] = (gkey[4] + udidint[3] + (udidint[1] + udidint[2])*8) % 10;
				gkey[5] = (gkey[5] + udidint[1] + (udidint[2] + udidint[3])*23) % 10;
				gkey[6] = (gkey[6] + udidint[9] + (udidint[3] + udidint[4])*6) % 10;
				gkey[7] = (gkey[7] + udidint[2] + (udidint[4] + udidint[5])*54) % 10;
				gkey[8] = (gkey[8] + udidint[8] + (udidint[5] + udidint[6])/2) % 10;
				gkey[9] = (gkey[9] + udidint[6] + (udidint[6] + udidint[7])*43) % 10;
				gkey[10] = (gkey[10] + udidint[10] + (udidint[13] + udidint[6])*77) % 10;
				gkey[11] = (gkey[11] + udidint[15] + (udidint[12] + udidint[1])*43) % 10;
				gkey[12] = (gkey[12] + udidint[11] + (udidint[14] + udidint[4])*21) % 10;
				gkey[13] = (gkey[13] + udidint[14] + (udidint[11] + udidint[10])/2) % 10;
				gkey[14] = (gkey[14] + udidint[12] + (udidint[15] + udidint[12])*7) % 10;
				gkey[15] = (gkey[15] + udidint[13] + (udidint[10] + udidint[3])*43) % 10;

				// The key is "G", then a source digit (1 for the device id, 2 for the MAC, 9 for
				// neither), then 16 decimal digits, for 18 characters in all.
				guestkey += "1" + (gkey[0]%10)+(gkey[1]%10)+(gkey[2]%10)+(gkey[3]%10)+(gkey[4]%10)+(gkey[5]%10)+(gkey[6]%10)+(gkey[7]%10)+(gkey[8]%10)+(gkey[9]%10)+(gkey[10]%10)+(gkey[11]%10)+(gkey[12]%10)+(gkey[13]%10)+(gkey[14]%10)+(gkey[15]%10);
			}
			else if (macaddr.length() >= 15)
			{
				int[] udidint = new int[16];
				int[] gkey = new int[16];

				// The bump skips the colon positions. Hex digits are read at indices
				// 0,1,3,4,6,7,9,10 and 12. After the bump from 11 to 12 the loop exits, so indices
				// 2, 5, 8, 11, 13, 14 and 15 stay 0.
				for(int z = 0; z < 12; z++)
				{
					if (z == 2 || z==5 || z==8 || z==11 || z==14)
						z += 1;

					udidint[z] = z;

					if (macaddr.length() >= (z + 1))
					{
						udidint[z] = Integer.parseInt(macaddr.substring(z,z+1), 16);
					}
				}

				// GUEST KEY 만들기
				gkey[0] = (gkey[0] + udidint[0] + (udidint[1] + udidint[2])/2) % 10;
				gkey[1] = (gkey[1] + udidint[5] + (udidint[3] + udidint[4])*13) % 10;
				gkey[2] = (gkey[2] + udidint[7] + (udidint[5] + udidint[6])*5) % 10;
				gkey[3] = (gkey[3] + udidint[4] + (udidint[7] + udidint[8])/3) % 10;
				gkey[4] = (gkey[4] + udidint[3] + (udidint[1] + udidint[2])*8) % 10;
				gkey[5] = (gkey[5] + udidint[1] + (udidint[2] + udidint[3])*23) % 10;
				gkey[6] = (gkey[6] + udidint[9] + (udidint[3] + udidint[4])*6) % 10;
				gkey[7] = (gkey[7] + udidint[2] + (udidint[4] + udidint[5])*54) % 10;
				gkey[8] = (gkey[8] + udidint[8] + (udidint[5] + udidint[6])/2) % 10;
				gkey[9] = (gkey[9] + udidint[6] + (udidint[6] + udidint[7])*43) % 10;
				gkey[10] = (gkey[10] + udidint[10] + (udidint[13] + udidint[6])*77) % 10;
				gkey[11] = (gkey[11] + udidint[15] + (udidint[12] + udidint[1])*43) % 10;
				gkey[12] = (gkey[12] + udidint[11] + (udidint[14] + udidint[4])*21) % 10;
				gkey[13] = (gkey[13] + udidint[14] + (udidint[11] + udidint[10])/2) % 10;
				gkey[14] = (gkey[14] + udidint[12] + (udidint[15] + udidint[12])*7) % 10;
				gkey[15] = (gkey[15] + udidint[13] + (udidint[10] + udidint[3])*43) % 10;

				guestkey += "2" + (gkey[0]%10)+(gkey[1]%10)+(gkey[2]%10)+(gkey[3]%10)+(gkey[4]%10)+(gkey[5]%10)+(gkey[6]%10)+(gkey[7]%10)+(gkey[8]%10)+(gkey[9]%10)+(gkey[10]%10)+(gkey[11]%10)+(gkey[12]%10)+(gkey[13]%10)+(gkey[14]%10)+(gkey[15]%10);
			}
			else
			{
				// Used when the device id has fewer than 10 characters and the MAC has fewer than
				// 15. Every such device gets the same key.
				guestkey += "92345678923456789";
			}

			// The key is stored and saved, so later calls return it directly and skip the
			// identifiers.
			app.setGuestKey(guestkey);
			app.savePref();
		}

		return guestkey;
	}

	public static String GetPushKey()
	{
		if(me == null)
		{
			return "";
		}

		return me.getPushKey();
	}

	public String getPushKey()
	{
		// A null stored push key is returned as an empty string, so native callers never receive
		// null.
		String pushkey = app.getPushKey();

		if (pushkey == null)
		{
			pushkey = "";
		}

		return pushkey;
	}

	// 서명 인증서의 SHA1 해시를 "AA:BB:..." 형식으로 반환
	public static String GetAppHashkey()
	{
		if(me == null)
		{
			return "ERROR_GET_KEY";
		}

		// Reads the package's first signing certificate, parses it as X.509 and returns the SHA-1
		// of its encoding in colon-separated hex through byte2HexFormatted. Any caught digest or
		// encoding failure ends at "ERROR_GET_KEY".
		PackageManager pm = getContext().getPackageManager();
		String packageName = getContext().getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = pm.getPackageInfo(packageName,flags);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		Signature[] signatures = packageInfo.signatures;
		// Only the first signature is hashed, even when the package carries several.
		byte[] cert = signatures[0].toByteArray();

		// input stream --> X.509 cert
		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try
		{
			cf = CertificateFactory.getInstance("X509");
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}
		X509Certificate c = null;

		try
		{
			c = (X509Certificate)cf.generateCertificate(input);
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}

		try
		{
			// SHA1 for a X509 certificate
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey;
			publicKey = md.digest(c.getEncoded());
			// A 20-byte SHA-1 digest becomes 59 characters: 20 pairs of hex digits joined by 19
			// colons.
			return byte2HexFormatted(publicKey);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (CertificateEncodingException e)
		{
			e.printStackTrace();
		}

		// Also returned when the activity is missing, so callers compare against this one marker.
		return "ERROR_GET_KEY";
	}

	/**
	 * Writes each byte as two uppercase hex digits and puts a colon between them, with none after
	 * the last. An empty array gives an empty string.
	 */
	public static String byte2HexFormatted(byte[] arr)
	{
		StringBuilder str = new StringBuilder(arr.length * 2);

		for (int i = 0; i < arr.length; i++)
		{
			// Negative bytes widen to ints, so -1 gives "ffffffff", and only the last two
			// characters are kept. For example, {0x0A, -1} becomes "0A:FF".
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1) h = "0" + h;
			if (l > 2) h = h.substring(l - 2, l);
			str.append(h.toUpperCase());
			if (i < (arr.length - 1)) str.append(':');
		}

		return str.toString();
	}

	public static void SetOptionPush(boolean bIsPush)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 웹뷰가 떠 있으면 뒤로 가기는 웹뷰에서 처리
		if (keyCode == KeyEvent.KEYCODE_BACK && m_bIsShowWebview)
		{
			// Back steps through the web view's history first and closes the overlay only when no
			// history is left.
			if (m_webView.canGoBack())
			{
				m_webView.goBack();
			}
			else
			{
				removeWebView();
			}
			// Returning false without calling super keeps the back key from reaching the game
			// while the web view is open.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		// Only the web close button is registered with this listener, so WEBCLOSE_BUTTON_IDX is
		// the only id handled.
		switch (v.getId())
		{
			case WEBCLOSE_BUTTON_IDX:
				removeWebView();
				break;
			default:
				break;
		}
	}

	/**
	* 외부 앱이 현재 단말기에 설치되어 있는지 여부를 리턴.
	* @param packageName 패키지 명
	*/
	public static boolean isInstalledApp(String packageName)
	{
		if(me != null)
		{
			PackageManager pm = me.getPackageManager();

			try
			{
				Log.e("Octopus", "-------- find Package : " + packageName);
				// Returns true when the package manager finds the package, and false when it
				// throws NameNotFoundException or the activity is not yet set.
				pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				return true;
			}
			catch(PackageManager.NameNotFoundException e)
			{
				Log.e("Octopus", "Can't find Package : " + packageName);
			}
		}

		return false;
	}

	public static void ShowToast(String message)
	{
		if (me != null)
		{
			me.showToastOnUiThread(message);
		}
	}

	public static void Vibrate(int milliseconds)
	{
		if (me != null)
		{
			me.vibrate(milliseconds);
		}
	}

	public static void VibratePattern(String strVibratePattern)
	{
		if (me != null)
		{
			me.vibratePattern(strVibratePattern);
		}
	}

	public static void Terminate()
	{
		if (me != null)
		{
			me.terminate();
		}
	}

	public static void ExitGame()
	{
		if (me != null)
		{
			me.exitGame();
		}
	}

	public static void ExitGameWithAds()
	{
		if (me != null)
		{
			// The interstitial and the exit dialog are both posted to the UI thread, so the dialog
			// is queued after the ad and waits behind it.
			if (me.m_bIsLoadedAds == true)
			{
				me.showFullAds();
			}
			me.exitGame();
		}
	}

	public static int GetReceivedCoin()
	{
		if  (me == null)
			return 0;

		return me.app.getReceivedCoin();
	}

	public static int GetReceivedTicket()
	{
		if  (me == null)
			return 0;

		return me.app.getReceivedTicket();
	}

	public static void OpenWebView(String address)
	{
		if (me != null)
		{
			me.openWebview(address);
		}
	}

	public static void OpenWebViewWithPos(String address, float x, float y, float w, float h)
	{
		if (me != null)
		{
			me.openWebview(x, y, w, h, address);
		}
	}

	public static void CloseWebView()
	{
		if (me != null)
		{
			me.removeWebView();
		}
	}

	public static void CloseWebViewWithoutAnimation()
	{
		if (me != null)
		{
			me.removeWebViewWithoutAnimation();
		}
	}

	public static void OpenWebBrowser(String address)
	{
		if (me != null)
		{
			String newaddr = address;

			if( address.startsWith("market://") ||
					address.startsWith("http://") ||
					address.startsWith("https://"))
			{
			}
			else
			{
				newaddr = "http://" + address;
			}

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newaddr));
			me.startActivity(browserIntent);
		}
	}

	public static void CloseWebBrowser()
	{
		if (me != null)
		{
		}
	}

	public static void ShowAdsBanner()
	{
		if (me != null)
		{
			me.showBannerAds();
		}
	}

	public static void LoadAdsFull()
	{
		if (me != null)
		{
			me.loadFullAds();
		}
	}

	public static void ShowAdsFull()
	{
		if (me != null)
		{
			me.showFullAds();
		}
	}

	public static void HideAds()
	{
		if (me != null)
		{
			me.hideBannerAds();
		}
	}

	public static void initTapjoy()
	{
		if(me != null)
		{
			// Logging is enabled through the connect flags. The login flag is cleared until the
			// asynchronous connect answers.
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
			connectFlags.put("enable_logging", "true");
			me.m_bTjLogined = false;
			TapjoyConnect.requestTapjoyConnect(me.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags, new TapjoyConnectNotifier()
			{
				@Override
				public void connectSuccess()
				{
					// The view notifier is registered only after a successful connect, so
					// viewDidClose fires only for offer walls opened afterwards.
					me.m_bTjLogined = true;
					TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(me);
					me.onTapjoyInitSuccess();
				}

				@Override
				public void connectFail()
				{
					me.m_bTjLogined = false;
					me.onTapjoyInitFailure();
				}
			});
		}
	}

	public static boolean Tapjoy_getLogined()
	{
		if (me == null)
			return false;

		return me.m_bTjLogined;
	}

	public static void Tapjoy_setUserId(String userid)
	{
		TapjoyConnect.getTapjoyConnectInstance().setUserID(userid);
	}

	public static void Tapjoy_showAdVideo()
	{
		if(me != null)
		{
			// Nothing is requested before the Tapjoy connect succeeds. Each call builds a new
			// event with this activity as callback, and its Tapjoy callbacks below are empty.
			if (me.m_bTjLogined == true)
			{
				// Define the placement Id for the Direct Play Offer
				String placement_Id = "video_unit";
				// Instantiate a TJEvent with this activity as the TJEventCallback
				me.directPlayEvent = new TJEvent(me, placement_Id, me);
				// Enable preloading of the content
				me.directPlayEvent.enablePreload(true);
				// Sending preloads the placement's content. Nothing in this class calls
				// showContent.
				me.directPlayEvent.send();
			}
		}
	}

	public static void Tapjoy_showAdBanner()
	{
	}

	public static void Tapjoy_showAdWall()
	{
		if(me != null)
		{
			if (me.m_bTjLogined == true)
			{
				me.tj_showAdWall();
			}
		}
	}

	public void tj_showAdWall()
	{
		// Show the offer wall
		TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier()
		{
			@Override
			public void getOffersResponse()
			{
				// The callbacks report only whether the offer wall could be fetched. Closing it is
				// reported separately through viewDidClose.
				me.onTapjoyAdWallSuccess();
			}
			@Override
			public void getOffersResponseFailed(String error)
			{
				me.onTapjoyAdWallFailure();
			}
		});
	}

	public static void Facebook_share()
	{
		if(me != null)
		{
		}
	}

	public static boolean GooglePlay_getSigninState()
	{
		if(me != null)
		{
			return me.isSignedIn();
		}

		return false;
	}

	public static void GooglePlay_signin()
	{
		// Starts the interactive sign-in only when the player is not yet signed in. The outcome
		// arrives in onSignInSucceeded or onSignInFailed.
		if (me != null && !me.isSignedIn())
		{
			// 로그인
			me.beginUserInitiatedSignIn();
		}
	}

	public static void GooglePlay_openLeaderBoard()
	{
		if(me != null)
		{
			if (!me.isSignedIn())
			{
				// Sign in the user
				me.beginUserInitiatedSignIn();
			}
			else
			{
				// A player who is not signed in is sent to sign-in and the leaderboard screen is
				// not opened, so the game has to call again after success.
				me.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// 모든 리더보드를 표시
						me.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(me.getApiClient()), REQUEST_LEADERBOARD);
					}
				});
			}
		}
	}

	protected static final int REQUEST_LEADERBOARD = 97430;

	public static void GooglePlay_openAchievement()
	{
		if(me != null)
		{
			if (!me.isSignedIn())
			{
				// Sign in the user
				me.beginUserInitiatedSignIn();
			}
			else
			{
				me.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						me.startActivityForResult(Games.Achievements.getAchievementsIntent(me.getApiClient()), REQUEST_ACHIEVEMENT);
					}
				});
			}
		}
	}

	protected static final int REQUEST_ACHIEVEMENT = 97431;

	public static void GooglePlay_saveScore(int rank_type, long differ_score)
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// Type 0 submits to the battle-winner board, 1 to legend power (only up to 10000),
				// 2 to consumed costs and 99 to hall of fame. Any other type submits nothing.
				switch (rank_type)
				{
					case 0 :
					{
						Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_battle_winner), differ_score);

						break;
					}
					case 1 :
					{
						// 최대 power 10000 이므로 그 이내일 경우에만 score 입력
						if (differ_score <= 10000)
						{
							Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_legend_power), differ_score);
						}

						break;
					}
					case 2 :
					{
						Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_consumed_costs), differ_score);

						break;
					}
					case 99 :
					{
						Games.Leaderboards.submitScore(me.getApiClient(), me.getString(R.string.google_leaderboard_hall_of_fame), differ_score);

						break;
					}
				}
			}
		}
	}

	public static void GooglePlay_requestMyRank(final int rank_type)
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// This default covers type values that match no case. The request still runs, but
				// the callback stores nothing for them.
				String userRankingId = me.getString(R.string.google_leaderboard_legend_power);

				switch (rank_type)
				{
					case 0 :
					{
						userRankingId = me.getString(R.string.google_leaderboard_battle_winner);

						break;
					}
					case 1 :
					{
						userRankingId = me.getString(R.string.google_leaderboard_legend_power);

						break;
					}
					case 2 :
					{
						userRankingId = me.getString(R.string.google_leaderboard_consumed_costs);

						break;
					}
					case 3 :
					{
						userRankingId = me.getString(R.string.google_leaderboard_hall_of_fame);

						break;
					}
					case 99 :
					{
						userRankingId = me.getString(R.string.google_leaderboard_hall_of_fame);

						break;
					}
				}

				// The load asks for the player's all-time public score. The callback runs later,
				// and a null result or null score sends nothing back to the game.
				Games.Leaderboards.loadCurrentPlayerLeaderboardScore(me.getApiClient(), userRankingId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
				.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
				{
					@Override
					public void onResult(Leaderboards.LoadPlayerScoreResult score)
					{
						if (score == null)
						{
							return;
						}

						LeaderboardScore leaderboardScore = score.getScore();
						if (leaderboardScore != null)
						{
							switch (rank_type)
							{
								case 0:
								{
									me.google_rank[0] = leaderboardScore.getRank();
									me.google_score[0] = leaderboardScore.getRawScore();

									break;
								}
								case 1:
								{
									me.google_rank[1] = leaderboardScore.getRank();
									me.google_score[1] = leaderboardScore.getRawScore();

									break;
								}
								case 2:
								{
									me.google_rank[2] = leaderboardScore.getRank();
									me.google_score[2] = leaderboardScore.getRawScore();

									break;
								}
								case 3:
								{
									me.google_rank[3] = leaderboardScore.getRank();
									me.google_score[3] = leaderboardScore.getRawScore();

									break;
								}
								case 99:
								{
									// Types 3 and 99 both read the hall-of-fame board, so both
									// write slot 3.
									me.google_rank[3] = leaderboardScore.getRank();
									me.google_score[3] = leaderboardScore.getRawScore();

									break;
								}
							}
							// Rank and score are long values cast to int before the native
							// callback. A raw score above Integer.MAX_VALUE wraps around.
							me.sendGoogleRankingResult(rank_type, (int)leaderboardScore.getRank(), (int)leaderboardScore.getRawScore());
						}
					}
				});
			}
		}
	}

	public static void GooglePlay_saveAchievement(int archiev_type, int value )
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// Each type unlocks one achievement. Types 5 to 9 and 11 unlock nothing, and no
				// call is made unless the player is signed in.
				switch (archiev_type)
				{
					case 1 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_first_battle));
						break;
					}
					case 2 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_first_upgrade));
						break;
					}
					case 3 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_10_upgrade));
						break;
					}
					case 4 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_great_upgrade));
						break;
					}
					case 10 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_excarion_upgrade));
						break;
					}
					case 12 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_warlord_upgrade));
						break;
					}
					case 13 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_anciantic_bow_upgrade));
						break;
					}
					case 14 :
					{
						Games.Achievements.unlock(me.getApiClient(), me.getString(R.string.google_achievement_rod_of_descended_demon_upgrade));
						break;
					}
				}
			}
		}
	}

	public static void GooglePlay_updateAchievement(int archiev_type, int percentage )
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				switch (archiev_type)
				{
					case 3 :
					{
						// Only type 3 is incremental. The value is added as steps to the
						// achievement's current progress, not set as a percentage.
						Games.Achievements.increment(me.getApiClient(), me.getString(R.string.google_achievement_10_upgrade), percentage);
						break;
					}
				}
			}
		}
	}

	public static String GooglePlay_getUserAccountName()
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// "No Name" is also returned when the activity is missing, so callers cannot tell
				// that case from a signed-out player.
				return Games.getCurrentAccountName(me.getApiClient());
			}
		}

		return "No Name";
	}

	public static String GooglePlay_getUserIndex()
	{
		if(me == null)
		{
			return "EMPTY";
		}

		if (me.isSignedIn() == false)
		{
			return "EMPTY";
		}

		return Games.Players.getCurrentPlayerId(me.getApiClient());
	}

	public static int GooglePlay_getRank(int idx)
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// Returns the cached value that requestMyRank stored, or -1 when the player is not
				// signed in, nothing is cached yet, or the index is unknown.
				switch (idx)
				{
					case 0:
					{
						return (int)me.google_rank[0];
					}
					case 1:
					{
						return (int)me.google_rank[1];
					}
					case 2:
					{
						return (int)me.google_rank[2];
					}
					case 3:
					{
						return (int)me.google_rank[3];
					}
					case 99:
					{
						return (int)me.google_rank[3];
					}
				}
			}
		}

		return -1;
	}

	public static void GooglePlay_logout()
	{
		if(me != null)
		{
			if (me.isSignedIn() == true)
			{
				// The application's sign-in flag is cleared here as well, because no sign-in
				// callback runs after a sign-out.
				Games.signOut(me.getApiClient());

				// 로그인 상태 해제
				me.app.setGooglePlaySignin(false);
			}
		}
	}

	public static void DataFeeAgreement()
	{
		if(me != null)
		{
			me.dataFeeAgreement();
		}
	}

	public static void PurchaseCheck()
	{
		if(me != null)
		{
			me.check_preCharge();
		}
	}

	public static void PurchaseItem(int price)
	{
		if(me != null)
		{
			me.purchaseItem(price);
		}
	}

	public void charge_start(int price, String txid, String appid, String receipt)
	{
		// Records the last purchase in the application object. charge_end later clears the entry
		// by its txid.
		app.saveLastCash("Google_PlayStore", price, txid, appid, receipt);
	}

	public void charge_end(String txid)
	{
		app.clearCashInfo(txid);
	}

	// Thread 안에서 호출
	public void check_preCharge()
	{
		// The query has to start on the main thread, so the request is posted through handler
		// whatever thread calls this.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(mHelper != null)
				{
					Log.i("Charge", "Try Consume All Have Item");
					mHelper.queryInventoryAsync(mInventoryListener);
				}
			}
		});
	}

	//--------------------------------------------------------------//
	//	구글 플레이 In App Billing 부									//
	//--------------------------------------------------------------//
	IabHelper mHelper = null;

	/**
	 * A failed flow reports 750 and a failed payload check reports 740. Only a purchase that
	 * passes both is consumed, so it can be bought again.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (result.isFailure())
			{
				purchaseItemFail(750);
			}
			else if (!verifyDeveloperPayload(purchase))
			{
				purchaseItemFail(740);
			}
			else
			{
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	/**
	 * A failed query reports 730. A successful query with nothing left to consume sends nothing to
	 * native code.
	 */
	IabHelper.QueryInventoryFinishedListener mInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if (result.isFailure())
			{
				purchaseItemFail(730);
			}
			else
			{
				// 상품의 구매내역 확인 후 소비되지 않은 첫 상품을 소비
				Purchase havePurchase = null;

				// Products are checked in the order 2900, 4900, 29000, and only the first
				// unconsumed one is consumed per query. mIapPrice is set first, so the consume
				// callback reports the price that belongs to it.
				if((havePurchase = inventory.getPurchase(PRODUCT_CODE_2900)) != null && verifyDeveloperPayload(havePurchase))
				{
					mIapPrice = 2900;
					mHelper.consumeAsync(havePurchase, mConsumeFinishedListener);
				}
				else if((havePurchase = inventory.getPurchase(PRODUCT_CODE_4900)) != null && verifyDeveloperPayload(havePurchase))
				{
					mIapPrice = 4900;
					mHelper.consumeAsync(havePurchase, mConsumeFinishedListener);
				}
				else if((havePurchase = inventory.getPurchase(PRODUCT_CODE_29000)) != null && verifyDeveloperPayload(havePurchase))
				{
					mIapPrice = 29000;
					mHelper.consumeAsync(havePurchase, mConsumeFinishedListener);
				}
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if (result.isSuccess())
			{
				// The original JSON stands in the txid slot and the signature in the receipt slot
				// of the native success callback.
				google_txid = purchase.getOriginalJson();
				google_receipt = purchase.getSignature();

				try
				{
					// Both values are URL-encoded. If UTF-8 were unsupported, the unencoded
					// strings would be sent instead.
					google_txid = URLEncoder.encode(google_txid, "utf-8");
					google_receipt = URLEncoder.encode(google_receipt, "utf-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

				Log.d("Purchased", "price : " + mIapPrice);
				sendChargeResultSuccess(mIapPrice, google_txid, google_receipt);
			}
			else
			{
				// 720 reports that consuming failed. The purchase then stays owned and is picked
				// up by the next inventory query.
				purchaseItemFail(720);
			}
		}
	};

	boolean verifyDeveloperPayload(Purchase p)
	{
		p.getDeveloperPayload();
		return true;
	}

	//--------------------------------------------------------------//
	//	GCM 등록																//
	//--------------------------------------------------------------//
	private String getRegistrationId(Context context)
	{
		// Returns the stored id only when it is non-empty and was saved under the current
		// versionCode. A missing version reads as Integer.MIN_VALUE and never matches.
		SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty())
		{
			return "";
		}

		// 앱 버전이 바뀌었으면 다시 등록
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion)
		{
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context)
	{
		// The preference file is named after this class's simple name.
		return getSharedPreferences(ReinforceMasterActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The package always belongs to this app, so a missing name is treated as fatal rather
			// than returned as a version.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private void registerInBackground()
	{
		// Registration blocks on the network, so it runs in an AsyncTask. The id is saved only
		// when register returns without an IOException.
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String msg;
				try
				{
					if (m_gcm == null)
					{
						m_gcm = GoogleCloudMessaging.getInstance(getContext());
					}
					m_regid = m_gcm.register("YOUR_GCM_SENDER_ID");
					msg = "Device registered, registration ID=" + m_regid;
					// The new id is saved in the application object. onCreate saves the same way
					// when an id is already valid.
					app.savePushKey(m_regid);
				}
				catch (IOException ex)
				{
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
		}.execute(null, null, null);
	}

	//--------------------------------------------------------------//
	//	웹뷰																	//
	//--------------------------------------------------------------//
	public void updateURL(final String url)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_webView != null)
				{
					// Loading is skipped when no web view exists. updateURL queues behind
					// displayWebView's UI-thread task, so the view it builds is loaded.
					m_webView.loadUrl(url);
				}
			}
		});
	}

	public void removeWebView()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The close button and the flag are cleared and native code is told at once. The
				// web view is removed and destroyed only when the slide-up ends, so it stays
				// visible during the animation.
				if (m_bIsShowWebview == true)
				{
					Animation slideUpAnimation =
							AnimationUtils.loadAnimation(getBaseContext(),
									R.anim.slide_up);

					m_webLayout.startAnimation(slideUpAnimation);

					// 애니메이션 종료 후 웹뷰 삭제
					slideUpAnimation.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation paramAnimation)
						{
						}

						@Override
						public void onAnimationRepeat(Animation paramAnimation)
						{
						}

						@Override
						public void onAnimationEnd(Animation paramAnimation)
						{
							// m_webView is nulled only after the animation. Until then, a new
							// displayWebView request finds the flag false but the view still
							// present and builds nothing.
							me.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (m_webLayout != null)
									{
										m_webLayout.removeView(m_webView);
									}

									if (m_webView != null)
									{
										m_webView.destroy();
									}
									m_webView = null;
								}
							});
						}
					});

					//close button 삭제
					if (m_baseLayout != null && btn_webClose != null)
					{
						m_baseLayout.removeView(btn_webClose);
						btn_webClose = null;
					}

					m_bIsShowWebview = false;

					// Native code is notified before the animation ends, while the web view is
					// still on screen.
					OnWebviewClosed();
				}
			}
		});
	}

	public void removeWebViewWithoutAnimation()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_bIsShowWebview == true)
				{
					//web 삭제
					if (m_webLayout != null)
					{
						// The view is removed and destroyed in a single UI-thread task, so a
						// display request queued right after can build a new one, as
						// webview_openFullWebview relies on.
						m_webLayout.removeView(m_webView);
					}

					if (m_webView != null)
					{
						m_webView.destroy();
					}
					m_webView = null;

					//close button 삭제
					if (m_baseLayout != null && btn_webClose != null)
					{
						m_baseLayout.removeView(btn_webClose);
						btn_webClose = null;
					}

					m_bIsShowWebview = false;

					OnWebviewClosed();
				}
			}
		});
	}

	// 광고

	public void loadFullAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Nothing is requested while an ad is already loaded, so repeated calls do not
				// replace an ad that is ready.
				if (m_googleAdViewFull != null)
				{
					if (m_bIsLoadedAds == false)
					{
						m_googleAdViewFull.loadAd(m_adRequest);
					}
				}
			}
		});
	}

	public void showFullAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_googleAdViewFull != null)
				{
					if (m_bIsLoadedAds == true)
					{
						m_googleAdViewFull.show();
						// The flag is cleared as soon as the ad is shown, so a second show before
						// the next load does nothing.
						m_bIsLoadedAds = false;
					}
				}
			}
		});
	}

	public void showBannerAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_googleAdView != null)
				{
					// Only visibility changes here. The banner was loaded once in onCreate and
					// keeps its own refresh.
					m_googleAdView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideBannerAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_googleAdView != null)
				{
					m_googleAdView.setVisibility(View.GONE);
				}
			}
		});
	}

	//--------------------------------------------------------------//
	//	Tapjoy 콜백																//
	//--------------------------------------------------------------//
	@Override
	public void contentDidDisappear(TJEvent event)
	{
	}

	@Override
	public void contentDidShow(TJEvent event)
	{
	}

	@Override
	public void contentIsReady(TJEvent event, int status)
	{
	}

	@Override
	public void didRequestAction(TJEvent event, TJEventRequest request)
	{
	}

	@Override
	public void sendEventCompleted(TJEvent event, boolean contentAvailable)
	{
	}

	@Override
	public void sendEventFail(TJEvent event, TJError error)
	{
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
	}

	@Override
	public void getUpdatePointsFailed(String error)
	{
	}

	@Override
	public void viewDidClose(int viewType)
	{
		// Fires for any Tapjoy view closing after the notifier is set in the connect callback.
		me.onTapjoyAdWallClosed();
	}

	@Override
	public void viewDidOpen(int viewType)
	{
	}

	@Override
	public void viewWillClose(int viewType)
	{
	}

	@Override
	public void viewWillOpen(int viewType)
	{
	}

	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal)
	{
		// Reports only that points were awarded. The currency name and total are not passed to
		// native code.
		onTapjoyCurrencyEarned();
	}

	@Override
	public void getAwardPointsResponseFailed(String error)
	{
	}

	//--------------------------------------------------------------//
	//	네이티브 함수																//
	//--------------------------------------------------------------//
	private native void OnDataFeeAgreementOk();
	/**
	 * These are implemented in the "game" library. Java calls them from the UI thread, ad and
	 * billing listeners, and Play Games result callbacks.
	 */
	private native void OnPurchaseItemComplete(boolean success);
	private native void OnUserInfoChanged();
	private native void OnWebviewClosed();
	private native void initJNIBridge();
	private native void onAdsClosed();
	private native void onAdsLoaded();
	private native void onGoogleSaveLoaded(String data);
	private native void onTapjoyAdWallClosed();
	private native void onTapjoyAdWallFailure();
	private native void onTapjoyAdWallSuccess();
	private native void onTapjoyCurrencyEarned();
	private native void onTapjoyInitFailure();
	private native void onTapjoyInitSuccess();
	private native void sendChargeResultFailure(int errorCode);
	private native void sendChargeResultSuccess(int price, String txid, String receipt);
	private native void sendGoogleRankingResult(int type, int rank, int score);
	private native void sendGoogleSigninFailure(int errorCode);
	private native void sendGoogleSigninSuccess();
	private native void sendMessageBridge(String SendObjectName, String SendMethodName, String SendMethodArgument);

	// 웹페이지 자바스크립트에서 "AndroidJS" 로 호출하는 인터페이스
	public class JavaScriptInterface
	{
		/**
		 * Bound as "AndroidJS" when each web view is created. Its methods are called on a WebView
		 * thread, not the UI thread.
		 */
		Context mContext;

		JavaScriptInterface(Context context)
		{
			mContext = context;
		}

		@JavascriptInterface
		public void back()
		{
			// Posted to the main thread because the WebView may be touched only there.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// When there is no history, back does nothing and the overlay stays open,
					// unlike the hardware back key.
					if(m_webView.canGoBack() == true)
					{
						m_webView.goBack();
					}
				}
			});
		}

		@JavascriptInterface
		public void webview_openWebbrowser(final String address)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					String newaddr = address;

					if (address.startsWith("market://") ||
							address.startsWith("http://") ||
							address.startsWith("https://"))
					{
					}
					else
					{
						newaddr = "http://" + address;
					}

					Log.i("AndroidJS", "webview_openWebbrowser Address:" + newaddr);

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newaddr));
					me.startActivity(browserIntent);
				}
			});
		}

		@JavascriptInterface
		public void webview_openFullWebview(final String address)
		{
			// Both calls post to the UI thread in this order, so the old view is destroyed before
			// the full-screen one is built and its address loaded.
			me.removeWebViewWithoutAnimation();
			me.openWebview(address);
		}
	}
}
