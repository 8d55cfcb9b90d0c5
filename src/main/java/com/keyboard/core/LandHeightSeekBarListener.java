package com.keyboard.core;

import android.widget.SeekBar;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Landscape keyboard height seek bar: step p gives half the screen width plus dpToPx(20) per
 * step; the height and the step are saved as "landHeight" and "landHeightProgress".
 */
public class LandHeightSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	public SettingKeypadActivity activity;

	public LandHeightSeekBarListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		KeyboardSettings.landscapeHeight = activity.halfWidth + KeyboardSettings.dpToPx(activity, 20) * progress;
		KeyboardSettings.landHeightProgress = progress;
		activity.prefsEditor.putInt("landHeight", KeyboardSettings.landscapeHeight);
		activity.prefsEditor.putInt("landHeightProgress", progress);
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
