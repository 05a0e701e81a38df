// Stand-in for Play services' PendingResult (Play services are not rebuilt here): the result is ready when it is made.
package com.google.android.gms.common.api;

public class PendingResult<R>
{
	private final R mResult;

	public PendingResult(R result)
	{
		mResult = result;
	}

	public void setResultCallback(ResultCallback<R> callback)
	{
		// Calls back before returning, where Play services post the result to the main thread.
		callback.onResult(mResult);
	}
}
