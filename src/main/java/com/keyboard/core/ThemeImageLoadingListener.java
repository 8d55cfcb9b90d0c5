/*
 * Logs each failed theme image load reported by the image-loading library; the other callbacks
 * keep their empty defaults, and the adapter is only stored.
 */
package com.keyboard.core;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * Loading listener of a theme row's keyboard image: a failed load is logged.
 */
public class ThemeImageLoadingListener extends SimpleImageLoadingListener
{
	public ThemeActivity.ThemeAdapter adapter;

	public ThemeImageLoadingListener(ThemeActivity.ThemeAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		// The tag is the runtime class name, so the background subclass logs under its own name.
		Log.e(getClass().getSimpleName(), "Loading " + imageUri + " failed: " + failReason.getType(), failReason.getCause());
	}
}
