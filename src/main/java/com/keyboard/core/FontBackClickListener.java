/*
 * Routes the header back button to the activity's own back handling, so it behaves exactly as the
 * system back key does.
 */
package com.keyboard.core;

import android.view.View;

import com.zenletor.keyboardtheme.TextFontActivity;

/**
 * The header's back button of TextFontActivity.
 */
public class FontBackClickListener implements View.OnClickListener
{
	public TextFontActivity activity;

	public FontBackClickListener(TextFontActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
