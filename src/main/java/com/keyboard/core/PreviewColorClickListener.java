package com.keyboard.core;

import android.view.View;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Opens the colour picker for the key popup colour.
 */
public class PreviewColorClickListener implements View.OnClickListener
{
	public SettingKeypadActivity activity;

	public PreviewColorClickListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showColorPicker(false, true);
	}
}
