package com.keyboard.core;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.TextFontActivity;

/**
 * The header's menu button of TextFontActivity: opens the menu popup under it.
 */
public class FontMenuClickListener implements View.OnClickListener
{
	public TextFontActivity activity;

	public FontMenuClickListener(TextFontActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showMenuPopup(activity, (ImageButton) v);
	}
}
