/*
 * Keeps the auto-caps check box, the shared static flag and the saved "autocaps" preference in
 * step; loadSettings restores it with default true, and each toggle commits synchronously.
 */
package com.keyboard.core;

import android.widget.CompoundButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Setting screen check box: sets KeyboardSettings.autoCapsEnabled and saves it as "autocaps".
 */
public class CheckBoxFiveListener implements CompoundButton.OnCheckedChangeListener
{
	public SettingKeypadActivity activity;

	public CheckBoxFiveListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		KeyboardSettings.autoCapsEnabled = isChecked;
		activity.prefsEditor.putBoolean("autocaps", isChecked);
		activity.prefsEditor.commit();
	}
}
