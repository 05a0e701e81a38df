// Stand-in for Play Games services' Players (Play services are not rebuilt here): the player id comes from the signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players
{
	public String getCurrentPlayerId(GoogleApiClient client)
	{
		return Long.toString(client.getAccountName().hashCode() & 0xffffffffL);
	}
}
