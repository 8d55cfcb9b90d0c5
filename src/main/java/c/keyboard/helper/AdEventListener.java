package c.keyboard.helper;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenletor.keyboardtheme.MainActivity;

/**
 * Shows the home screen's interstitial as soon as it has loaded.
 */
public class AdEventListener implements InterstitialAdListener
{
	public MainActivity activity;

	public AdEventListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(InterstitialAd ad)
	{
		MainActivity.getInterstitialAd(activity).show();
	}
}
