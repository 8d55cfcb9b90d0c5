package com.keyboard.core;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * Loading listener of a theme row's background image: a failed load is logged.
 */
public class BackgroundImageLoadingListener extends ThemeImageLoadingListener
{
	public BackgroundImageLoadingListener(ThemeActivity.ThemeAdapter adapter)
	{
		super(adapter);
	}
}
