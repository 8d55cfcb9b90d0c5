// Stand-in for the ad SDK's full-screen interstitial: never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public String adUnitId;
	public AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
