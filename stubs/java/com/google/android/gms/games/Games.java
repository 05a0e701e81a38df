// Stand-in for Play Games services' Games (Play services are not rebuilt here):
// what a player submits and unlocks is kept in the app's "games" preferences.
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games
{
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();

	public static String getCurrentAccountName(GoogleApiClient client)
	{
		return client.getAccountName();
	}

	public static void signOut(GoogleApiClient client)
	{
		// Returns nothing and only disconnects in this stub; Play Games returns a PendingResult.
		client.disconnect();
	}

	// the games service's records, kept on this device
	public static SharedPreferences getStore(GoogleApiClient client)
	{
		return client.getContext().getSharedPreferences("games", 0);
	}
}
