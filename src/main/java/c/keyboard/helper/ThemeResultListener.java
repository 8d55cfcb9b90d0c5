package c.keyboard.helper;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.zenletor.keyboardtheme.MainActivity;
import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * After the theme interstitial closes, opens the theme screen as MainActivity's direct path does.
 */
public class ThemeResultListener extends AdListener
{
	public MainActivity activity;

	public ThemeResultListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdClosed()
	{
		Intent style = new Intent(activity.getApplicationContext(), ThemeActivity.class);
		style.putExtra("flgbool", false);
		activity.startActivityForResult(style, 6);
	}
}
