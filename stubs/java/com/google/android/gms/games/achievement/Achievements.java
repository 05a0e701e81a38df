// Stand-in for Play Games services' Achievements (Play services are not rebuilt here): unlocks and steps are kept per player.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Achievements
{
	public void unlock(GoogleApiClient client, String id)
	{
		Games.getStore(client).edit().putBoolean("unlocked/" + id + "/" + Games.Players.getCurrentPlayerId(client), true).commit();
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		SharedPreferences store = Games.getStore(client);
		String key = "steps/" + id + "/" + Games.Players.getCurrentPlayerId(client);
		// Steps grow without a cap and never unlock the achievement here, unlike Play Games.
		store.edit().putInt(key, store.getInt(key, 0) + numSteps).commit();
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
