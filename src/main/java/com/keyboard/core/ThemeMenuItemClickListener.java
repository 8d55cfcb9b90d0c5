package com.keyboard.core;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * The theme screen's menu rows: Setting, Tell Your Friend, Rate Us.
 */
public class ThemeMenuItemClickListener extends MenuRowClickListener
{
	public ThemeMenuItemClickListener(ThemeActivity activity, PopupWindow popup, Context context)
	{
		super(context, popup);
	}
}
