/*
 * Copies each toggle of the suggestions check box into the static flag and commits it as
 * "suggestion", which loadSettings later reads back with default true.
 */
package com.keyboard.core;

import android.widget.CompoundButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Setting screen check box: sets KeyboardSettings.suggestionsEnabled and saves it as "suggestion".
 */
public class CheckBoxFourListener implements CompoundButton.OnCheckedChangeListener
{
	public SettingKeypadActivity activity;

	public CheckBoxFourListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		KeyboardSettings.suggestionsEnabled = isChecked;
		activity.prefsEditor.putBoolean("suggestion", isChecked);
		activity.prefsEditor.commit();
	}
}
