package com.keyboard.core;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Menu button of the setting screen: shows the menu popup below it.
 */
public class SettingMenuClickListener implements View.OnClickListener
{
	public SettingKeypadActivity activity;

	public SettingMenuClickListener(SettingKeypadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showThemesPopup(activity, (ImageButton) view);
	}
}
