/*
 * Tests of SettingKeypadActivity. They check its check boxes, seek bars, colour pickers and
 * buttons by reloading KeyboardSettings from preferences after each change. open() loads the
 * settings, turns vibration on and selects theme 2, the index that colour edits are written to. It
 * then starts the screen with backflg false, while start(true) opens the screen as if reached from
 * the menu.
 */
package com.zenletor.keyboardtheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.keyboard.core.KeyboardSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// 720x1280 px: height / 3 = 426, width / 2 = 360, dpToPx(20) = 40.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingKeypadTest
{
	SettingKeypadActivity a;
	SharedPreferences prefs;

	@Before
	public void open()
	{
		// Loading first makes the statics match the stored preferences before the screen reads
		// them.
		KeyboardSettings.loadSettings(RuntimeEnvironment.getApplication());
		KeyboardSettings.vibrateEnabled = true;
		KeyboardSettings.themeNo = 2;
		a = start(false);
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
	}

	SettingKeypadActivity start(boolean back)
	{
		return Robolectric.buildActivity(SettingKeypadActivity.class, new Intent().putExtra("backflg", back)).setup().get();
	}

	@Test
	public void checkBoxesSetSaveAndReload()
	{
		// Every box starts checked, and a click both unchecks it and saves the change.
		for (int id : new int[]{R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5})
		{
			CheckBox box = a.findViewById(id);
			assertTrue(box.isChecked());
			box.performClick();
		}
		KeyboardSettings.loadSettings(a);
		assertFalse(KeyboardSettings.keySoundEnabled || KeyboardSettings.vibrateEnabled || KeyboardSettings.previewEnabled
				|| KeyboardSettings.suggestionsEnabled || KeyboardSettings.autoCapsEnabled);
	}

	@Test
	public void barsSetAndSaveAlphaAndHeights()
	{
		// Progress 1 gives 426 + 40 = 466 px in portrait and 360 + 40 = 400 px in landscape.
		assertEquals(466, KeyboardSettings.portraitHeight);
		assertEquals(1, a.heightSeekBar.getProgress());
		assertEquals(400, KeyboardSettings.landscapeHeight);
		assertEquals(1, a.landHeightSeekBar.getProgress());
		a.alphaSeekBar.setProgress(40);
		a.heightSeekBar.setProgress(3);
		a.landHeightSeekBar.setProgress(4);
		KeyboardSettings.loadSettings(a);
		assertEquals(40, KeyboardSettings.alphaProgress);
		// Each step adds 40 px: portrait progress 3 gives 426 + 3 * 40 = 546, and landscape
		// progress 4 gives 360 + 4 * 40 = 520.
		assertEquals(546, KeyboardSettings.portraitHeight);
		assertEquals(3, KeyboardSettings.heightProgress);
		assertEquals(520, KeyboardSettings.landscapeHeight);
		// A freshly started screen restores the saved landscape progress of 4.
		assertEquals(4, start(false).landHeightSeekBar.getProgress());
	}

	@Test
	public void colourPickerOkStoresColourForTheTheme()
	{
		// Sets the colour that the picker dialogs start from.
		a.color = 0xff0a141e;
		a.findViewById(R.id.ChngePreviewColorBtn).performClick();
		button(AlertDialog.BUTTON_NEGATIVE);
		// Cancel writes nothing to preferences.
		assertNull(prefs.getString("previewtextcolor", null));
		a.findViewById(R.id.textColorBtn).performClick();
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("#0a141e", KeyboardSettings.textColors[2]);
		// OK replaces only entry 2, the theme 2 slot, in the comma-separated list.
		assertEquals("#FFFFFF,#000000,#0a141e,#FFFFFF,#00FFFF,#FFFFFF,#FF9900,", prefs.getString("textcolor", null));
		// The swatch next to the button shows the chosen colour.
		assertEquals(0xff0a141e, ((GradientDrawable) a.textColorView.getBackground()).getColor().getDefaultColor());
		a.findViewById(R.id.ChngePreviewColorBtn).performClick();
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("#0a141e", KeyboardSettings.previewColors[2]);
		assertTrue(prefs.getString("previewtextcolor", null).startsWith("#000000,#FFFFFF,#0a141e,"));
	}

	void button(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling lets the dialog's click handlers run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void followOpensThePageAndBackReturns()
	{
		a.findViewById(R.id.FaceBookFollowerButton).performClick();
		// filterEquals compares action and data, so extras and flags are not checked.
		assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(a.getString(R.string.follow_url))).filterEquals(shadowOf(a).getNextStartedActivity()));
		a.findViewById(R.id.BackButton).performClick();
		assertTrue(a.isFinishing());
		// Opened with backflg false, back finishes without starting anything.
		assertNull(shadowOf(a).getNextStartedActivity());
		SettingKeypadActivity fromMenu = start(true);
		fromMenu.findViewById(R.id.BackButton).performClick();
		// Opened from the menu, back returns to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(fromMenu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromMenu.isFinishing());
	}
}
