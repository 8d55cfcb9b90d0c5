// Stand-in for the second ad network's interstitial listener: only the "loaded" event.
package com.facebook.ads;

public interface InterstitialAdListener
{
	void onAdLoaded(InterstitialAd ad);
}
