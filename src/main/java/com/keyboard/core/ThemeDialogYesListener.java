package com.keyboard.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * "Yes" of the dialog asking to drop the photo: the photo flags go off and are saved, then the
 * tapped theme is applied as a tap without a photo would (which also refreshes the list).
 */
public class ThemeDialogYesListener implements DialogInterface.OnClickListener
{
	public ThemeActivity.ThemeClickListener listener;
	public int position;

	public ThemeDialogYesListener(ThemeActivity.ThemeClickListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The dialog's context wraps the activity in a theme wrapper.
		Context context = ((Dialog) dialog).getContext();
		while (context instanceof ContextWrapper && !(context instanceof Activity))
			context = ((ContextWrapper) context).getBaseContext();
		ThemeActivity activity = (ThemeActivity) context;

		KeyboardSettings.portraitEnabled = false;
		KeyboardSettings.landscapeEnabled = false;
		activity.prefsEditor.putBoolean("portraitEnabled", false);
		activity.prefsEditor.putBoolean("landscapeEnabled", false);
		activity.prefsEditor.commit();
		// The click applies a theme only when it differs from the saved one; for the same theme
		// the photo is replaced by its background here.
		if (activity.prefs.getInt("theme_no", 0) == position)
			KeyboardSettings.applyTheme(activity.getApplicationContext(), position);
		listener.onItemClick(null, null, position, position);
	}
}
