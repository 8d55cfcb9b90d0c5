/*
 * Robolectric tests of KeyboardSettings' static state. They cover loadSettings reading preferences
 * written the way the screens write them, calculateInSampleSize on fixed sizes, and applyTheme and
 * createKeyboardImage writing into the files directory. The fields are static and persist between
 * calls, so each test sets the flags it relies on.
 */
package com.keyboard.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loadSettingsReadsWhatTheScreensSaved()
	{
		// textcolor has seven entries and previewtextcolor only two. keypopup is saved as false,
		// and no keyboard height is saved.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("UtilW", 720).putString("SelectedLanguages", "[\"English.0\",\"English(AZERTY).1\"]")
				.putStringSet("templates", new HashSet<String>(Arrays.asList("Hi"))).putInt("theme_no", 3)
				.putString("textcolor", "#111111,#222222,#333333,#444444,#555555,#666666,#777777,")
				.putString("previewtextcolor", "#111111,#222222,").putBoolean("keypopup", false).commit();
		KeyboardSettings.loadSettings(context);
		assertEquals(720, KeyboardSettings.screenWidth);
		assertEquals(Arrays.asList("English.0", "English(AZERTY).1"), KeyboardSettings.selectedLanguages);
		assertEquals(Arrays.asList("Hi"), KeyboardSettings.templates);
		assertEquals(3, KeyboardSettings.themeNo);
		// Index 3, counting from 0, is the fourth entry of the comma-separated list.
		assertEquals("#444444", KeyboardSettings.textColors[3]);
		// A saved list of the wrong length falls back to each theme's defaults.
		assertArrayEquals(KeyboardSettings.previewTextColors, KeyboardSettings.previewColors);
		assertFalse(KeyboardSettings.previewEnabled);
		// No height was saved, so -1 marks it unset; NInputMethodX then uses a share of the screen
		// height.
		assertEquals(-1, KeyboardSettings.portraitHeight);
		// No key for this is written, so this checks the value left when nothing is saved.
		assertTrue(KeyboardSettings.fiveMinuteMode);
	}

	@Test
	public void sampleSizeIsTheLargestPowerOfTwoKeepingBothSides()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// 4000x3000 halves to 2000x1500, then 1000x750, both still at least 1000x700. One more
		// halving would drop below that, so the result is 4.
		assertEquals(4, KeyboardSettings.calculateInSampleSize(options, 1000, 700));
		// A wanted width equal to the photo's allows no halving at all, however small the wanted
		// height.
		assertEquals(1, KeyboardSettings.calculateInSampleSize(options, 4000, 100));
	}

	@Test
	public void keyboardImageIsWrittenOnlyWhereNoPhotoIsSet() throws Exception
	{
		File portrait = new File(context.getFilesDir(), "keyboard_image.png");
		File landscape = new File(context.getFilesDir(), "keyboard_image_land.png");
		KeyboardSettings.portraitEnabled = true;
		KeyboardSettings.landscapeEnabled = false;
		// With the portrait photo on and landscape off, theme 2 should write only the landscape
		// file, with the same length as background2.png.
		KeyboardSettings.applyTheme(context, 2);
		assertFalse(portrait.exists());
		assertEquals(context.getAssets().openFd("background/background2.png").getLength(), landscape.length());
		KeyboardSettings.portraitEnabled = false;
		// Once portrait is off, the portrait file is written and must decode to a bitmap with a
		// width.
		KeyboardSettings.createKeyboardImage(context, 0);
		assertTrue(BitmapFactory.decodeFile(portrait.getPath()).getWidth() > 0);
	}
}
