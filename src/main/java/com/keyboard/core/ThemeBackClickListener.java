/*
 * Makes the header back arrow act like the system back key by calling the theme screen's
 * onBackPressed.
 */
package com.keyboard.core;

import android.view.View;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * The header's back button of ThemeActivity.
 */
public class ThemeBackClickListener implements View.OnClickListener
{
	public ThemeActivity activity;

	public ThemeBackClickListener(ThemeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
