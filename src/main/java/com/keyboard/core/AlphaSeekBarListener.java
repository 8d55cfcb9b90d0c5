/*
 * Turns each move of the transparency seek bar into the shared static setting and a saved
 * preference, through the setting screen's shared editor.
 */
package com.keyboard.core;

import android.widget.SeekBar;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Transparency seek bar: the progress (0..100) becomes KeyboardSettings.alphaProgress, saved as
 * "alpha".
 */
public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	public SettingKeypadActivity activity;

	public AlphaSeekBarListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		KeyboardSettings.alphaProgress = progress;
		activity.prefsEditor.putInt("alpha", progress);
		// commit writes synchronously on every progress step, including steps set from code, since
		// fromUser is not checked.
		activity.prefsEditor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
