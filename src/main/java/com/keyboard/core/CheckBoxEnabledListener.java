/*
 * Mirrors the key-sound check box into the shared static flag, which other code sees at once, and
 * into preferences, where loadSettings reads "keysound" back with default true.
 */
package com.keyboard.core;

import android.widget.CompoundButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Setting screen check box: sets KeyboardSettings.keySoundEnabled and saves it as "keysound".
 */
public class CheckBoxEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	public SettingKeypadActivity activity;

	public CheckBoxEnabledListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		KeyboardSettings.keySoundEnabled = isChecked;
		activity.prefsEditor.putBoolean("keysound", isChecked);
		activity.prefsEditor.commit();
	}
}
