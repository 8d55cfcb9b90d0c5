package com.keyboard.core;

import android.content.Context;
import android.widget.PopupWindow;

import com.zenletor.keyboardtheme.TextFontActivity;

/**
 * The font screen's menu rows: Setting, Tell Your Friend, Rate Us.
 */
public class FontMenuItemClickListener extends MenuRowClickListener
{
	public FontMenuItemClickListener(TextFontActivity activity, PopupWindow popup, Context context)
	{
		super(context, popup);
	}
}
