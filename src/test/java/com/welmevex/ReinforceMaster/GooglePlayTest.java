/*
 * Exercises the activity's Google Play game calls: sign-in with the account Device adds, saving
 * scores and requesting ranks, achievements kept in the "games" preferences, and the leaderboard
 * and achievement screens. Results are read from the last message the game received and from
 * preferences.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import org.junit.Test;

public class GooglePlayTest extends GameTest
{
	@Test
	public void signsInWithTheDevicesAccountAndOut()
	{
		ReinforceMasterActivity.GooglePlay_signin();
		assertEquals("sendGoogleSigninSuccess", last());
		// The sign-in is recorded in the app preferences under the key that setGooglePlaySignin
		// writes.
		assertTrue(app.getSharedPreferences("ReinforceMaster", 0).getBoolean("google_play_signin", false));
		assertTrue(ReinforceMasterActivity.GooglePlay_getSigninState());
		assertEquals("player@example.com", ReinforceMasterActivity.GooglePlay_getUserAccountName());
		assertTrue(ReinforceMasterActivity.GooglePlay_getUserIndex().matches("[0-9]+"));

		ReinforceMasterActivity.GooglePlay_logout();
		assertFalse(ReinforceMasterActivity.GooglePlay_getSigninState());
		assertFalse(app.getSharedPreferences("ReinforceMaster", 0).getBoolean("google_play_signin", true));
		// After logout, the user index is the string EMPTY rather than a number.
		assertEquals("EMPTY", ReinforceMasterActivity.GooglePlay_getUserIndex());
	}

	@Test
	public void signInFailsWithoutAnAccount()
	{
		shadowOf(AccountManager.get(app)).removeAllAccounts();
		ReinforceMasterActivity.GooglePlay_signin();
		// Without an account, the game gets a failure message with code 12201 and stays signed
		// out.
		assertEquals("sendGoogleSigninFailure 12201", last());
		assertFalse(ReinforceMasterActivity.GooglePlay_getSigninState());
	}

	@Test
	public void savesScoresAndReportsTheRank()
	{
		ReinforceMasterActivity.GooglePlay_signin();
		ReinforceMasterActivity.GooglePlay_saveScore(1, 20000);
		ReinforceMasterActivity.GooglePlay_requestMyRank(1);
		// The first rank request here leaves getRank(1) at -1.
		assertEquals(-1, ReinforceMasterActivity.GooglePlay_getRank(1));

		// After these saves, each board reports rank 1 with its last saved score, so board 1 shows
		// 9000 even though 20000 was saved earlier; board ids 0, 2 and 99 work too.
		ReinforceMasterActivity.GooglePlay_saveScore(1, 9000);
		ReinforceMasterActivity.GooglePlay_saveScore(0, 12);
		ReinforceMasterActivity.GooglePlay_saveScore(2, 34);
		ReinforceMasterActivity.GooglePlay_saveScore(99, 56);
		int[][] expected = { { 0, 12 }, { 1, 9000 }, { 2, 34 }, { 99, 56 } };
		for (int[] rankAndScore : expected)
		{
			ReinforceMasterActivity.GooglePlay_requestMyRank(rankAndScore[0]);
			assertEquals("sendGoogleRankingResult " + rankAndScore[0] + " 1 " + rankAndScore[1], last());
			assertEquals(1, ReinforceMasterActivity.GooglePlay_getRank(rankAndScore[0]));
		}
	}

	@Test
	public void unlocksAndIncrementsAchievements()
	{
		ReinforceMasterActivity.GooglePlay_signin();
		String player = ReinforceMasterActivity.GooglePlay_getUserIndex();
		ReinforceMasterActivity.GooglePlay_saveAchievement(14, 0);
		ReinforceMasterActivity.GooglePlay_updateAchievement(3, 2);
		ReinforceMasterActivity.GooglePlay_updateAchievement(3, 5);
		SharedPreferences games = app.getSharedPreferences("games", 0);
		// Achievement numbers map to ids from string resources: saving 14 unlocks one, and the two
		// updates of 3 add their steps, 2 + 5 = 7, under keys that end with the player index.
		assertTrue(games.getBoolean("unlocked/" + app.getString(R.string.google_achievement_rod_of_descended_demon_upgrade) + "/" + player, false));
		assertEquals(7, games.getInt("steps/" + app.getString(R.string.google_achievement_10_upgrade) + "/" + player, 0));
	}

	@Test
	public void gamesScreensOpenWhenSignedInElseSignIn()
	{
		// While signed out, opening the leaderboard signs in instead; the next call then starts
		// the leaderboard screen.
		ReinforceMasterActivity.GooglePlay_openLeaderBoard();
		assertEquals("sendGoogleSigninSuccess", last());
		ReinforceMasterActivity.GooglePlay_openLeaderBoard();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		ReinforceMasterActivity.GooglePlay_openAchievement();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}
}
