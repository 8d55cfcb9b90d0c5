/*
 * Robolectric tests of the NInputMethodX soft keyboard typing into an EditText in a plain host
 * activity. setUp builds the focused field and resets static KeyboardSettings state (dictionary,
 * languages, shift, preview popup), because that state survives from one test to the next. Each
 * test writes its preferences first and then calls open(). open() creates the service, starts
 * input the way the framework would, attaches the input view to the host layout and draws it once.
 * Helpers find keys by their primary code and tap their centres with down and up motion events,
 * idling the main looper after each tap so queued handler work runs.
 */
package com.zenletor.keyboardtheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.keyboard.core.KeyboardSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
	Activity host;
	LinearLayout root;
	EditText field;
	NInputMethodX ime;
	EditorInfo info = new EditorInfo();
	SharedPreferences prefs;

	@Before
	public void setUp()
	{
		// The host is set up and given window focus before the field asks for focus.
		host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		root = new LinearLayout(host);
		root.setOrientation(LinearLayout.VERTICAL);
		field = new EditText(host);
		root.addView(field);
		host.setContentView(root);
		field.requestFocus();
		prefs = PreferenceManager.getDefaultSharedPreferences(host);
		KeyboardSettings.wordsLoaded = true;
		// An ArrayList rather than the fixed-size Arrays.asList view, because one test calls
		// clear() on it.
		KeyboardSettings.dictionaryWords = new java.util.ArrayList<String>(Arrays.asList("hello", "world", "help"));
		KeyboardSettings.selectedLanguages.clear();
		KeyboardSettings.shiftEnabled = false;
		// Cleared so that assertions read the popup created during this test.
		KeyboardSettings.previewPopup = null;
	}

	void open() throws Exception
	{
		ime = Robolectric.setupService(NInputMethodX.class);
		InputConnection ic = field.onCreateInputConnection(info);
		// doStartInput is not public, so it is called through reflection to bind the field's
		// connection and EditorInfo to the service.
		Method start = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
		start.setAccessible(true);
		start.invoke(ime, ic, info, false);
		// Adding the input view to the host layout attaches it to a window.
		root.addView(ime.onCreateInputView());
		ime.onStartInputView(info, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Drawing once into an offscreen 800x800 bitmap runs the draw path with the current
		// settings before any key is touched.
		ime.keyboardView.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Returns the first key whose primary code matches, or null, in which case touch() fails with
	 * a NullPointerException.
	 */
	Keyboard.Key key(int code)
	{
		for (Keyboard.Key k : ime.keyboardView.getKeyboard().getKeys())
			if (k.codes[0] == code)
				return k;
		return null;
	}

	void touch(int code, int action)
	{
		Keyboard.Key k = key(code);
		// Touches the key's centre; for example, a key at x 0 with width 72 is touched at x 36.
		ime.keyboardView.onTouchEvent(MotionEvent.obtain(0, 0, action, k.x + k.width / 2, k.y + k.height / 2, 0));
	}

	void tap(String keys)
	{
		for (int c : keys.toCharArray())
		{
			// '^' maps to shift, '<' to delete, newline to done and '#' to mode change, and any
			// other character is sent as its own code.
			c = c == '^' ? Keyboard.KEYCODE_SHIFT : c == '<' ? Keyboard.KEYCODE_DELETE : c == '\n' ? Keyboard.KEYCODE_DONE : c == '#' ? Keyboard.KEYCODE_MODE_CHANGE : c;
			touch(c, MotionEvent.ACTION_DOWN);
			touch(c, MotionEvent.ACTION_UP);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void typesLettersShiftDeleteSpaceEnterAndSymbols() throws Exception
	{
		prefs.edit().putBoolean("autocaps", false).putBoolean("vibrate", true).commit();
		KeyboardSettings.shiftEnabled = true;
		open();
		// The default portrait height is a third of the screen height plus 20 dp.
		assertEquals(host.getResources().getDisplayMetrics().heightPixels / 3 + KeyboardSettings.dpToPx(host, 20), ime.keyboardView.getKeyboard().getHeight());
		// Expected trace: "hi", then the shifted 'a' is capital but 'b' is not, 'x' is deleted,
		// then space, 'c' and done, which adds a newline, then '#' to reach '1' and '#' again
		// before 'd'.
		tap("hi^abx< c\n#1#d");
		assertEquals("hiAb c\n1d", field.getText().toString());
		// With vibrate on, each key press vibrates for 40 ms.
		assertEquals(40, shadowOf((Vibrator) host.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void longPressSendsTheHintOnly() throws Exception
	{
		open();
		// Each key is held for one second. The field ends as "115", so each held 'q' adds "1" and
		// no 'q', and the popup is hidden after every release.
		for (int c : new int[] {'q', 'q', Keyboard.KEYCODE_MODE_CHANGE, '5'})
		{
			touch(c, MotionEvent.ACTION_DOWN);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			touch(c, MotionEvent.ACTION_UP);
			assertFalse(KeyboardSettings.previewPopup.isShowing());
		}
		assertEquals("115", field.getText().toString());
	}

	@Test
	public void keyPopupShowsOnPressWhileEnabled() throws Exception
	{
		open();
		touch('q', MotionEvent.ACTION_DOWN);
		// Pressing shows the preview with the key's label.
		assertTrue(KeyboardSettings.previewPopup.isShowing());
		assertEquals("q", KeyboardSettings.previewTextView.getText().toString());
		touch('q', MotionEvent.ACTION_UP);
		assertFalse(KeyboardSettings.previewPopup.isShowing());
		// With keypopup off, restarting the input view stops onPress from showing the preview.
		prefs.edit().putBoolean("keypopup", false).commit();
		ime.onStartInputView(info, false);
		ime.onPress('w');
		assertFalse(KeyboardSettings.previewPopup.isShowing());
	}

	@Test
	public void lookFollowsTheSettings() throws Exception
	{
		// Writes the theme 0 image, so the keyboard has a bitmap to load as its background.
		KeyboardSettings.createKeyboardImage(host, 0);
		prefs.edit().putInt("alpha", 50).putInt("height", 300).putInt("landHeight", 200).putInt("font_no", 1)
				.putString("textcolor", "#FF0000,#000000,#FFFF00,#FFFFFF,#00FFFF,#FFFFFF,#FF9900,")
				.putString("previewtextcolor", "#00FF00,#FFFFFF,#000000,#FFFF00,#000000,#FF0000,#FFFFFF,").commit();
		open();
		BitmapDrawable background = (BitmapDrawable) ime.keyboardView.getBackground();
		assertNotNull(background.getBitmap());
		// Alpha is stored as a percentage: 50 * 255 / 100 = 127.5, truncated to 127.
		assertEquals(127, background.getAlpha());
		// The stored portrait height of 300 px is used as it is.
		assertEquals(300, ime.keyboardView.getKeyboard().getHeight());
		assertNotNull(ime.keyboardView.typeface);
		// The label paint takes red and the preview text takes green, the first entries of the two
		// lists.
		assertEquals(Color.RED, ime.keyboardView.labelPaint.getColor());
		assertEquals(Color.GREEN, KeyboardSettings.previewTextView.getCurrentTextColor());
		new File(host.getFilesDir(), "keyboard_image.png").delete();
		// With the image file deleted and the screen in landscape, restarting input still gives a
		// bitmap background and uses the landHeight value of 200.
		RuntimeEnvironment.setQualifiers("+land");
		ime.onStartInputView(info, false);
		assertNotNull(((BitmapDrawable) ime.keyboardView.getBackground()).getBitmap());
		assertEquals(200, ime.keyboardView.getKeyboard().getHeight());
	}

	@Test
	public void suggestsWordsAndTemplatesAndCapitalises() throws Exception
	{
		KeyboardSettings.templates.clear();
		KeyboardSettings.loadDefaultTemplates();
		prefs.edit().putStringSet("templates", new HashSet<String>(KeyboardSettings.templates)).commit();
		open();
		// Before any typing, suggestion slot 5 shows template 5.
		assertEquals(KeyboardSettings.templates.get(5), ime.suggestionViews[5].getText().toString());
		tap("hel");
		// The field is empty before "hel", so both matches come back capitalised.
		assertEquals("Hello", ime.suggestionViews[0].getText().toString());
		assertEquals("Help", ime.suggestionViews[1].getText().toString());
		ime.suggestionViews[1].performClick();
		tap(". i");
		// The chosen "Help" replaces "hel" and is followed by a space, and the 'i' typed after ".
		// " is capitalised.
		assertEquals("Help . I", field.getText().toString());
		prefs.edit().putBoolean("suggestion", false).commit();
		ime.onStartInputView(info, false);
		// With suggestions off, the whole suggestion strip is hidden.
		assertEquals(View.GONE, ((View) ime.suggestionViews[0].getParent()).getVisibility());
	}

	@Test
	public void startsTheWordLoaderWhenWordsAreMissing() throws Exception
	{
		KeyboardSettings.wordsLoaded = false;
		KeyboardSettings.dictionaryWords.clear();
		prefs.edit().putBoolean("portraitEnabled", true).commit();
		open();
		// Because words are missing, open() starts OpeningBootActivity, and NEW_TASK is required
		// because the start comes from a service context.
		Intent boot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OpeningBootActivity.class.getName(), boot.getComponent().getClassName());
		assertTrue((boot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(OpeningBootActivity.class, boot).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(KeyboardSettings.wordsLoaded);
		assertTrue(KeyboardSettings.dictionaryWords.contains("the"));
		// The loader loads common words and schedules a single alarm.
		assertEquals(1, shadowOf((AlarmManager) host.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void languageScreenSavesTheLayoutTheKeyboardThenOpens() throws Exception
	{
		prefs.edit().putString("SelectedLanguages", "[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]").putInt("CurrLang", 2).commit();
		LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		ListView list = screen.languageList;
		assertEquals("English(AZERTY)", list.getAdapter().getItem(1));
		// The list shows the three saved languages, and the saved CurrLang 2 is checked.
		assertEquals(2, list.getCheckedItemPosition());
		shadowOf(list).performItemClick(1);
		assertEquals(1, list.getCheckedItemPosition());
		assertEquals(1, prefs.getInt("CurrLang", 0));
		// Clicking row 1 saves index 1 under both CurrLang and SelectLang.
		assertEquals(1, prefs.getInt("SelectLang", 0));
		open();
		// The keyboard then builds the AZERTY layout, whose key at index 19 is labelled M.
		assertEquals("M", ime.keyboardView.getKeyboard().getKeys().get(19).label);
	}
}
