// Stand-in for Play services' GoogleApiClient (Play services and their sign-in are not rebuilt here):
// connecting signs in with the device's first Google account, and fails when the device has none.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final GoogleApiClient mClient;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener)
		{
			mClient = new GoogleApiClient(context, callbacks, listener);
		}

		public GoogleApiClient build()
		{
			return mClient;
		}
	}

	private final Context mContext;
	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private Account mAccount;

	private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener)
	{
		mContext = context;
		mCallbacks = callbacks;
		mFailedListener = listener;
	}

	public Context getContext()
	{
		return mContext;
	}

	public void connect()
	{
		// Callbacks run before connect() returns; Play services connect asynchronously and report
		// later on the main thread.
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		if (accounts.length == 0)
		{
			mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
			return;
		}
		mAccount = accounts[0];
		mCallbacks.onConnected(null);
	}

	public void disconnect()
	{
		mAccount = null;
	}

	public boolean isConnected()
	{
		return mAccount != null;
	}

	// the signed-in account's name, null when signed out
	public String getAccountName()
	{
		return mAccount == null ? null : mAccount.name;
	}
}
