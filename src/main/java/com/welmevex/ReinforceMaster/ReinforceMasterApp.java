/*
 * Keeps app-wide values in one private SharedPreferences file and writes each with commit, so the
 * value is on disk before the setter returns. The guest key is the only value cached in a field:
 * onCreate loads it, setGuestKey changes only the field, and savePref must follow for a new key to
 * survive a restart. The last payment is stored as five keys, so clearCashInfo can drop them
 * together once its transaction id is confirmed.
 */
package com.welmevex.ReinforceMaster;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 전역 정보: 푸시 키, 게스트 키, 구글 플레이 로그인 상태, 받은 선물 수, 마지막 결제 정보를 SharedPreferences 에 보관.
 */
public class ReinforceMasterApp extends Application
{
	private static final String PREF_NAME = "ReinforceMaster";

	private String m_guestKey;

	private SharedPreferences getPref()
	{
		return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// A key that was never saved reads as an empty string, not null.
		m_guestKey = getPref().getString("guest_key", "");
	}

	public void savePushKey(String pushKey)
	{
		getPref().edit().putString("push_key", pushKey).commit();
	}

	public String getPushKey()
	{
		return getPref().getString("push_key", null);
	}

	public void setGooglePlaySignin(boolean bSignin)
	{
		getPref().edit().putBoolean("google_play_signin", bSignin).commit();
	}

	public String getGuestKey()
	{
		return m_guestKey;
	}

	public void setGuestKey(String guestKey)
	{
		m_guestKey = guestKey;
	}

	public void savePref()
	{
		getPref().edit().putString("guest_key", m_guestKey).commit();
	}

	public int getReceivedCoin()
	{
		return getPref().getInt("received_coin", 0);
	}

	public int getReceivedTicket()
	{
		return getPref().getInt("received_ticket", 0);
	}

	// 서버에 확인되기 전의 마지막 결제
	public void saveLastCash(String store, int price, String txid, String appid, String receipt)
	{
		getPref().edit()
			.putString("cash_store", store)
			.putInt("cash_price", price)
			.putString("cash_txid", txid)
			.putString("cash_appid", appid)
			.putString("cash_receipt", receipt)
			.commit();
	}

	public void clearCashInfo(String txid)
	{
		// Only a matching txid clears the record; a null or different txid, for example an older
		// purchase's, leaves the stored one in place.
		if (txid != null && txid.equals(getPref().getString("cash_txid", null)))
		{
			getPref().edit()
				.remove("cash_store")
				.remove("cash_price")
				.remove("cash_txid")
				.remove("cash_appid")
				.remove("cash_receipt")
				.commit();
		}
	}
}
