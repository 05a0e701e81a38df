// Stand-in for the Tapjoy SDK (ad services are not rebuilt here).
package com.tapjoy;

public interface TapjoyOffersNotifier
{
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
