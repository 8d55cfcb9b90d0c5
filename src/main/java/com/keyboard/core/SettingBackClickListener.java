/*
 * Sends the back button through onBackPressed, so this tap does whatever the setting screen does
 * on system back.
 */
package com.keyboard.core;

import android.view.View;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Back button of the setting screen.
 */
public class SettingBackClickListener implements View.OnClickListener
{
	public SettingKeypadActivity activity;

	public SettingBackClickListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onBackPressed();
	}
}
