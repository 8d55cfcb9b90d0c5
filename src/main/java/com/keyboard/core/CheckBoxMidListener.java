/*
 * Syncs the vibrate check box with the shared static flag and the "vibrate" preference;
 * loadSettings restores that value and falls back to false when none is saved.
 */
package com.keyboard.core;

import android.widget.CompoundButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Setting screen check box: sets KeyboardSettings.vibrateEnabled and saves it as "vibrate".
 */
public class CheckBoxMidListener implements CompoundButton.OnCheckedChangeListener
{
	public SettingKeypadActivity activity;

	public CheckBoxMidListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		KeyboardSettings.vibrateEnabled = isChecked;
		activity.prefsEditor.putBoolean("vibrate", isChecked);
		activity.prefsEditor.commit();
	}
}
