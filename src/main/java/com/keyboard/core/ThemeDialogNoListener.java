package com.keyboard.core;

import android.content.DialogInterface;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * "No" of the dialog asking to drop the photo: the photo and the current theme stay.
 */
public class ThemeDialogNoListener implements DialogInterface.OnClickListener
{
	public ThemeActivity.ThemeClickListener listener;
	public int position;

	public ThemeDialogNoListener(ThemeActivity.ThemeClickListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
