// Stand-in for the second ad network's interstitial: never loads or shows an ad, so its
// listener is never called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd
{
	public String placementId;
	public InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId)
	{
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
	}

	public boolean isAdLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
