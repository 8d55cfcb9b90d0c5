package com.keyboard.core;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.zenletor.keyboardtheme.MainActivity;
import com.zenletor.keyboardtheme.SplashScreen;

/**
 * Runs when the splash delay is over: shows the interstitial if it has loaded, otherwise starts
 * MainActivity; the splash finishes either way.
 */
public class SplashDelayRunnable implements Runnable
{
	public SplashScreen splash;

	public SplashDelayRunnable(SplashScreen splash)
	{
		this.splash = splash;
	}

	@Override
	public void run()
	{
		InterstitialAd ad = SplashScreen.getInterstitialAd(splash);
		if (ad.isLoaded())
			ad.show();
		else
			splash.startActivity(new Intent(splash, MainActivity.class));
		splash.finish();
	}
}
