// Stand-in for Play Games services' Leaderboards (Play services are not rebuilt here):
// each player's best submitted score is kept, and a rank counts the players above it (one time span, one collection).
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

public class Leaderboards
{
	public interface LoadPlayerScoreResult
	{
		LeaderboardScore getScore();
	}

	private static String key(GoogleApiClient client, String leaderboardId)
	{
		return "score/" + leaderboardId + "/" + Games.Players.getCurrentPlayerId(client);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		SharedPreferences store = Games.getStore(client);
		String key = key(client, leaderboardId);
		// A higher score always wins here; Play Games follows each leaderboard's order, where
		// lower can be better.
		if (!store.contains(key) || store.getLong(key, 0) < score)
		{
			store.edit().putLong(key, score).commit();
		}
	}

	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection)
	{
		SharedPreferences store = Games.getStore(client);
		String key = key(client, leaderboardId);
		LeaderboardScore score = null;
		if (store.contains(key))
		{
			long mine = store.getLong(key, 0);
			long rank = 1;
			for (String other : store.getAll().keySet())
			{
				if (other.startsWith("score/" + leaderboardId + "/") && store.getLong(other, 0) > mine)
				{
					rank++;
				}
			}
			score = new LeaderboardScore(rank, mine);
		}
		final LeaderboardScore result = score;
		return new PendingResult<LoadPlayerScoreResult>(() -> result);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
