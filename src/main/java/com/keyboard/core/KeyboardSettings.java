/*
 * Holds every keyboard setting as a static field, so the setting screens and the input method
 * share one copy within the process. Listeners write a field and its preference together;
 * loadSettings refreshes the fields from the default shared preferences, each falling back to the
 * field's declared default. The helpers turn dp into pixels, pick a bitmap sample size, and copy
 * bundled background images into the app's files.
 */
package com.keyboard.core;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyboard's settings, shared by every screen and the input method. All values are static;
 * loadSettings reads the saved ones back from the default shared preferences.
 */
public class KeyboardSettings
{
	/**
	 * Screen size in pixels, read back from "UtilW" and "UtilH"; without saved values they keep
	 * what they already hold.
	 */
	public static int screenWidth, screenHeight;
	public static boolean wordsLoaded = false;
	public static ArrayList<String> dictionaryWords = new ArrayList<String>();
	public static ArrayList<String> selectedLanguages = new ArrayList<String>();
	public static ArrayList<String> templates = new ArrayList<String>();
	public static boolean packagesLoaded = false;
	public static int notificationId = 1001;
	public static int themeNo = 0;

	// Each theme's default key text and key popup colours, one per theme 0..6.
	public static String[] keyTextColors = {"#FFFFFF", "#000000", "#FFFF00", "#FFFFFF", "#00FFFF", "#FFFFFF", "#FF9900"};
	public static String[] previewTextColors = {"#000000", "#FFFFFF", "#000000", "#FFFF00", "#000000", "#FF0000", "#FFFFFF"};
	// The user's colours, written by SettingKeypadActivity.applyColor.
	public static String[] textColors = keyTextColors.clone();
	/**
	 * Both are clones, so writes into the user's colours never change the defaults that readColors
	 * falls back to.
	 */
	public static String[] previewColors = previewTextColors.clone();

	public static int fontIndex = 0;
	// Index 0 is the default bold face; then one asset per font name of TextFontActivity, in order.
	public static String[] fontAssets = {"", "fonts/serif_regular.ttf", "fonts/serif_bold.ttf",
			"fonts/serif_italic.ttf", "fonts/serif_bolditalic.ttf", "fonts/pinyon.ttf",
			"fonts/riesling.ttf", "fonts/charming.ttf", "fonts/gentle_touch.ttf",
			"fonts/typewritter.ttf", "fonts/ayearwithoutrain.ttf", "fonts/aa_typewritter.ttf",
			"fonts/abricos.ttf", "fonts/caesar.ttf", "fonts/king_richard.ttf",
			"fonts/alienoid_flux.ttf", "fonts/concrete_shoes.ttf", "fonts/maiden_orange.ttf",
			"fonts/marketing_script.ttf", "fonts/rechtman_script.ttf", "fonts/podkova.ttf",
			"fonts/play.ttf", "fonts/kg_only.ttf", "fonts/monitorica.ttf",
			"fonts/johanna_italic.ttf", "fonts/london.ttf", "fonts/calligraphia.ttf",
			"fonts/sloppyjoes.ttf", "fonts/myhandwriting.ttf", "fonts/rousseau.ttf",
			"fonts/twilight.ttf", "fonts/kenny.ttf", "fonts/redressed.ttf"};

	public static PopupWindow previewPopup;
	public static TextView previewTextView;

	public static boolean shiftEnabled = false;
	// True while the letters keyboard shows; the input method sets it when it switches keyboards.
	public static boolean lettersShown = true;
	public static boolean lowerCaseMode = false;

	public static boolean previewEnabled = true;
	public static boolean keySoundEnabled = true;
	public static boolean vibrateEnabled = false;
	public static boolean suggestionsEnabled = true;
	public static boolean autoCapsEnabled = true;
	public static int alphaProgress = 100;
	/**
	 * A height of -1 means none is saved yet; the seek bar listeners write the pixel height and
	 * its step together.
	 */
	public static int portraitHeight = -1, heightProgress = 1;
	public static int landscapeHeight = -1, landHeightProgress = 2;
	public static boolean portraitEnabled = false, landscapeEnabled = false;

	public static boolean alarmPending = true;
	public static boolean fiveMinuteMode = true;
	/**
	 * Five minutes is 300000 ms; notificationDelay is seven days in ms, built from the alarm
	 * manager's day constant.
	 */
	public static long fiveMinuteInterval = 5 * 60 * 1000;
	/**
	 * Set when the class loads and replaced in loadSettings by "CurrentMiliSeconds" when that is
	 * saved.
	 */
	public static long baseTime = System.currentTimeMillis();
	public static long notificationDelay = 7 * AlarmManager.INTERVAL_DAY;
	public static int alarmHour = 18, alarmMinute = 0, alarmMinuteOverride = 0;

	public static boolean isShiftActive()
	{
		return lettersShown;
	}

	public static void loadDefaultTemplates()
	{
		// Appends rather than replaces, so a second call duplicates all six phrases.
		templates.addAll(Arrays.asList("Hello!", "How are you?", "I am busy right now.", "Call me later.", "On my way.", "Thank you!"));
	}

	public static void loadSettings(Context ctx)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		screenWidth = prefs.getInt("UtilW", screenWidth);
		screenHeight = prefs.getInt("UtilH", screenHeight);
		// Cleared first so a reload replaces the list; if the saved JSON is malformed, the entries
		// parsed before the failure stay and the error is dropped.
		selectedLanguages.clear();
		try
		{
			JSONArray languages = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
			for (int i = 0; i < languages.length(); i++)
				selectedLanguages.add(languages.getString(i));
		} catch (Exception e)
		{
		}
		templates.clear();
		// The saved set's order is not kept, and with no saved templates the list stays empty
		// rather than holding the defaults.
		templates.addAll(prefs.getStringSet("templates", new java.util.HashSet<String>()));
		packagesLoaded = prefs.getBoolean("pkgload", false);
		themeNo = prefs.getInt("theme_no", 0);
		textColors = readColors(prefs.getString("textcolor", null), keyTextColors);
		previewColors = readColors(prefs.getString("previewtextcolor", null), previewTextColors);
		fontIndex = prefs.getInt("font_no", 0);
		previewEnabled = prefs.getBoolean("keypopup", true);
		keySoundEnabled = prefs.getBoolean("keysound", true);
		vibrateEnabled = prefs.getBoolean("vibrate", false);
		suggestionsEnabled = prefs.getBoolean("suggestion", true);
		autoCapsEnabled = prefs.getBoolean("autocaps", true);
		alphaProgress = prefs.getInt("alpha", 100);
		portraitHeight = prefs.getInt("height", -1);
		heightProgress = prefs.getInt("heightProgress", 1);
		landscapeHeight = prefs.getInt("landHeight", -1);
		landHeightProgress = prefs.getInt("landHeightProgress", 2);
		portraitEnabled = prefs.getBoolean("portraitEnabled", false);
		landscapeEnabled = prefs.getBoolean("landscapeEnabled", false);
		fiveMinuteMode = prefs.getBoolean("fiveMinNoti", true);
		baseTime = prefs.getLong("CurrentMiliSeconds", System.currentTimeMillis());
	}

	// Saved colours are comma-joined with a trailing comma; the defaults stand where none are saved.
	private static String[] readColors(String saved, String[] defaults)
	{
		// Example: "#FFFFFF,#000000,...," with seven colours splits into seven, because split
		// drops the trailing empty entry, so it is used; any other count falls back to a clone of
		// the defaults.
		if (saved == null)
			return defaults.clone();
		String[] colors = saved.split(",");
		return colors.length == defaults.length ? colors : defaults.clone();
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		// Doubles while both halved sides still reach the request: 2000x1000 asked for 500x250
		// goes 1, 2, 4 and stops because 2000/8 = 250 < 500. Math.max keeps a zero or negative
		// request from leaving the loop without an end.
		while (options.outWidth / (inSampleSize * 2) >= Math.max(reqWidth, 1) && options.outHeight / (inSampleSize * 2) >= Math.max(reqHeight, 1))
			inSampleSize *= 2;
		return inSampleSize;
	}

	public static int dpToPx(Context ctx, int dp)
	{
		// Rounds to the nearest pixel: 20 dp at density 2.75 gives 55.
		return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
	}

	/**
	 * Copies the n-th image of assets/background to the keyboard's portrait and landscape image,
	 * leaving alone the one of an orientation that shows the user's photo.
	 */
	public static void createKeyboardImage(Context ctx, int n)
	{
		try
		{
			// n indexes the listing in the order list returns it; an index out of range or any I/O
			// error is swallowed, leaving whatever was already copied.
			String asset = "background/" + ctx.getAssets().list("background")[n];
			if (!portraitEnabled)
				copyAsset(ctx, asset, new File(ctx.getFilesDir(), "keyboard_image.png"));
			if (!landscapeEnabled)
				copyAsset(ctx, asset, new File(ctx.getFilesDir(), "keyboard_image_land.png"));
		} catch (Exception e)
		{
		}
	}

	private static void copyAsset(Context ctx, String asset, File target) throws java.io.IOException
	{
		InputStream in = ctx.getAssets().open(asset);
		OutputStream out = new FileOutputStream(target);
		byte[] buffer = new byte[8192];
		int read;
		// Copies in 8 KB chunks until read returns no more bytes, overwriting the target file from
		// its start.
		while ((read = in.read(buffer)) > 0)
			out.write(buffer, 0, read);
		out.close();
		in.close();
	}

	public static void applyTheme(Context ctx, int n)
	{
		// Only the background images change here; no preference or colour field is written.
		createKeyboardImage(ctx, n);
	}
}
