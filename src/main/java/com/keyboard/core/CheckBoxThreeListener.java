/*
 * Writes the key-popup check box state into the static preview flag and commits it as "keypopup",
 * the key loadSettings reads back with default true.
 */
package com.keyboard.core;

import android.widget.CompoundButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Setting screen check box: sets KeyboardSettings.previewEnabled and saves it as "keypopup".
 */
public class CheckBoxThreeListener implements CompoundButton.OnCheckedChangeListener
{
	public SettingKeypadActivity activity;

	public CheckBoxThreeListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		KeyboardSettings.previewEnabled = isChecked;
		activity.prefsEditor.putBoolean("keypopup", isChecked);
		activity.prefsEditor.commit();
	}
}
