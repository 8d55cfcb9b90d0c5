/*
 * Splash screen that starts loading an interstitial ad, shows a title in a font loaded from
 * assets, and posts SplashDelayRunnable to run after five seconds. The static getInterstitialAd
 * returns that ad for a given instance.
 */
package com.zenletor.keyboardtheme;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.keyboard.core.SplashDelayRunnable;

public class SplashScreen extends Activity {
	public InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id2));
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen_activity);

		TextView nameText = (TextView) findViewById(R.id.textView1);

		Typeface tp = Typeface.createFromAsset(this.getAssets(),
				"fontstyle/rob.ttf");
		nameText.setTypeface(tp);

		Handler handler = new Handler();
		// The 5000 ms delay runs on the main thread's looper.
		handler.postDelayed(new SplashDelayRunnable(this), 5000);
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity and then ends the whole process with System.exit.
		finish();
		System.exit(0);

	}

	public static InterstitialAd getInterstitialAd(SplashScreen splashScreen) {
		return splashScreen.interstitialAd;
	}
}
