package com.keyboard.core;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * The setting screen's menu rows: Tell Your Friend, Rate Us.
 */
public class SettingMenuItemClickListener extends MenuRowClickListener
{
	public SettingMenuItemClickListener(SettingKeypadActivity activity, Context context, PopupWindow popup)
	{
		super(context, popup);
	}
}
