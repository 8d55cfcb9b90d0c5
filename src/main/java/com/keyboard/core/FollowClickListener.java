/*
 * Opens the address in the follow_url string resource by handing a view intent to the system,
 * which picks the app that shows it; the setting screen is not finished.
 */
package com.keyboard.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenletor.keyboardtheme.R;
import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Follow button: opens the follow page (R.string.follow_url).
 */
public class FollowClickListener implements View.OnClickListener
{
	public SettingKeypadActivity activity;

	public FollowClickListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.follow_url))));
	}
}
