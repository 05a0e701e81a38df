// Stand-in for Play Games services' LeaderboardScore (Play services are not rebuilt here).
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore
{
	private final long mRank;
	private final long mRawScore;

	public LeaderboardScore(long rank, long rawScore)
	{
		mRank = rank;
		mRawScore = rawScore;
	}

	public long getRank()
	{
		return mRank;
	}

	public long getRawScore()
	{
		return mRawScore;
	}
}
