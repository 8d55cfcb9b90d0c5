/*
 * Starts the shared menu targets from any context. Every start carries FLAG_ACTIVITY_NEW_TASK, on
 * the chooser for sharing, since starting an activity from a non-activity context needs that flag.
 */
package com.keyboard.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * The menu rows every screen offers: Setting, Tell Your Friend and Rate Us.
 */
public class MenuActions
{
	/**
	 * Acts on a menu row by its text, so every screen's menu works alike whatever its rows.
	 */
	public static void onMenuRow(Context context, Object row)
	{
		// The constant comes first, so a null or non-string row matches nothing and is ignored.
		if ("Setting".equals(row))
			openSettings(context);
		else if ("Tell Your Friend".equals(row))
			share(context);
		else if ("Rate Us".equals(row))
			rate(context);
	}

	public static String storeLink(Context context)
	{
		// Built from this app's own package name, so the shared link points at whichever package
		// runs the code.
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	public static void openSettings(Context context)
	{
		Intent intent = new Intent(context, SettingKeypadActivity.class);
		intent.putExtra("backflg", false);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void share(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Try this keyboard: " + storeLink(context));
		Intent chooser = Intent.createChooser(intent, "Tell Your Friend");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static void openStorePage(Context context, String packageName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void rate(Context context)
	{
		// Rating reuses the store page with this app's package.
		openStorePage(context, context.getPackageName());
	}
}
