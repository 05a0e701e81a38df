/*
 * Wraps a GoogleApiClient built in onCreate, with this activity as both connection listeners. A
 * connect() started by beginUserInitiatedSignIn therefore ends in onConnected or
 * onConnectionFailed, and these pass the outcome on to the abstract onSignInSucceeded or
 * onSignInFailed.
 */
package com.welmevex.ReinforceMaster.basegameutils;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 구글 플레이 게임 서비스 로그인을 맡는 게임 액티비티.
 * 로그인이 끝나면 onSignInSucceeded() 또는 onSignInFailed() 가 불린다.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	public boolean isSignedIn()
	{
		// Reads the client's live connection state, so getApiClient and isSignedIn need onCreate
		// to have run first.
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.w("BaseGameActivity", "sign-in failed: " + result.getErrorCode());
		onSignInFailed();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
