package com.keyboard.core;

import android.widget.SeekBar;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Portrait keyboard height seek bar: step p gives a third of the screen height plus dpToPx(20)
 * per step; the height and the step are saved as "height" and "heightProgress".
 */
public class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	public SettingKeypadActivity activity;

	public HeightSeekBarListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		KeyboardSettings.portraitHeight = activity.popupHeight + KeyboardSettings.dpToPx(activity, 20) * progress;
		KeyboardSettings.heightProgress = progress;
		activity.prefsEditor.putInt("height", KeyboardSettings.portraitHeight);
		activity.prefsEditor.putInt("heightProgress", progress);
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
