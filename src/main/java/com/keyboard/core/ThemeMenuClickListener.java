package com.keyboard.core;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * The header's menu button of ThemeActivity: opens the menu popup under it.
 */
public class ThemeMenuClickListener implements View.OnClickListener
{
	public ThemeActivity activity;

	public ThemeMenuClickListener(ThemeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showMenuPopup(activity, (ImageButton) v);
	}
}
