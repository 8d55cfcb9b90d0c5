package c.keyboard.helper;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.zenletor.keyboardtheme.MainActivity;
import com.zenletor.keyboardtheme.TextFontActivity;

/**
 * After the font interstitial closes, opens the font screen as MainActivity's direct path does.
 */
public class FontResultListener extends AdListener
{
	public MainActivity activity;

	public FontResultListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdClosed()
	{
		Intent textFont = new Intent(activity.getApplicationContext(), TextFontActivity.class);
		textFont.putExtra("fontflg", false);
		activity.startActivity(textFont);
	}
}
