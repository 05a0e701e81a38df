// Stand-in for the Tapjoy SDK (ad services are not rebuilt here).
package com.tapjoy;

public interface TapjoyConnectNotifier
{
	void connectSuccess();

	void connectFail();
}
