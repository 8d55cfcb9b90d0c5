package com.keyboard.core;

import android.view.View;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Opens the colour picker for the key text colour.
 */
public class TextColorClickListener implements View.OnClickListener
{
	public SettingKeypadActivity activity;

	public TextColorClickListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showColorPicker(true, false);
	}
}
