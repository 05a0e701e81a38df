/*
 * Pairs a response code with a message that also carries the code; for example, new IabResult(3,
 * "No billing service") prints as "IabResult: No billing service (response: 3)". Only code 0
 * counts as success.
 */
package com.welmevex.ReinforceMaster.payment.google_util;

/**
 * 결제 작업의 결과: 결제 서비스의 응답 코드 또는 IabHelper 의 오류 코드와 설명.
 */
public class IabResult
{
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message)
	{
		mResponse = response;
		mMessage = message + " (response: " + response + ")";
	}

	public boolean isSuccess()
	{
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "IabResult: " + mMessage;
	}
}
