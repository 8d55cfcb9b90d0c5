/*
 * Robolectric tests of the home, splash and reminder behaviour of the keyboard app. Each test
 * drives MainActivity through an ActivityController and checks the intents, dialogs, popups,
 * preferences and notifications it produces. setUp runs async tasks inline, clears the network
 * info and makes another keyboard the default input method. It also marks words as loaded, then
 * builds the activity without creating it, so each test runs the lifecycle itself. The helpers
 * read started activities from the application shadow in start order, or set the enabled and
 * default input method and then fire a window-focus change so the activity rechecks its buttons.
 */
package com.zenletor.keyboardtheme;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.provider.*;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import com.keyboard.core.KeyboardSettings;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	String URL = "https://play.google.com/store/apps/details?id=com.zenletor.keyboardtheme";
	Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> c;
	MainActivity home;

	@Before
	public void setUp()
	{
		// AsyncTask work runs on the calling thread, so background loading has finished by the
		// time setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Tests run with no active network info reported.
		shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		// A different keyboard is the default, so the app's own keyboard starts unselected.
		ime("com.android.inputmethod.latin/.LatinIME");
		// firstRun sets this back to false to exercise the loading path.
		KeyboardSettings.wordsLoaded = true;
		c = Robolectric.buildActivity(MainActivity.class);
		// get() returns the activity before onCreate, and tests call c.setup() or the controller
		// lifecycle themselves.
		home = c.get();
	}

	void ime(String id)
	{
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
	}

	/**
	 * Each call pops the oldest started intent not yet read, or returns null when none remain, so
	 * the order of next() calls must match start order.
	 */
	Intent next()
	{
		return shadowOf(app).getNextStartedActivity();
	}

	Intent next(Class<?> k)
	{
		return is(k, next());
	}

	/**
	 * Asserts that the intent targets class k and returns it for chaining.
	 */
	Intent is(Class<?> k, Intent i)
	{
		assertEquals(k.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * For example, "true false" means only the enable button is clickable.
	 */
	String state()
	{
		return home.enableKeyboardButton.isClickable() + " " + home.setInputButton.isClickable();
	}

	/**
	 * Registers NInputMethodX as the only enabled input method, and makes it the default when ours
	 * is true, before the focus change makes the activity re-read both.
	 */
	void focus(boolean ours)
	{
		shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Arrays.asList(new InputMethodInfo(app.getPackageName(), NInputMethodX.class.getName(), "K", null)));
		if (ours)
			ime(new ComponentName(app, NInputMethodX.class).flattenToShortString());
		home.onWindowFocusChanged(true);
	}

	@Test
	public void splash()
	{
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TextView name = s.findViewById(R.id.textView1);
		assertEquals("fontstyle/rob.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
		MorSettingBar bar = (MorSettingBar) ((ViewGroup) name.getParent()).getChildAt(1);
		// The dot index advances by one every 300 ms and wraps after five dots, so 4 is followed
		// by 0.
		int dot = bar.activeDot;
		ShadowLooper.idleMainLooper(300, MILLISECONDS);
		assertEquals((dot + 1) % 5, bar.activeDot);
		assertNull(next());
		// After 300 + 4700 = 5000 ms the splash starts MainActivity and finishes itself.
		ShadowLooper.idleMainLooper(4700, MILLISECONDS);
		next(MainActivity.class);
		assertTrue(s.isFinishing());
	}

	@Test
	public void rating()
	{
		c.setup();
		// The rating dialog is shown as part of setup.
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup l = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("How was your experience with us?", ((TextView) l.getChildAt(0)).getText());
		RatingBar bar = (RatingBar) l.getChildAt(1);
		assertTrue(d.isShowing() && bar.getNumStars() == 5);
		KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		// From zero stars, DPAD_RIGHT raises the rating, which brings a thank-you toast and starts
		// no activity.
		bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
		assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		bar.setRating(2);
		// From 2 stars a step up to 3 opens the app listing URL instead.
		bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
		assertEquals(URL, next().getDataString());
	}

	@Test
	public void inputButtons()
	{
		c.setup();
		home.onWindowFocusChanged(true);
		// Before the keyboard is enabled, only the enable button is clickable.
		assertEquals("true false", state());
		home.enableKeyboardButton.performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
		// Enabled but not default: only the set-input button is clickable, and once the keyboard
		// is also the default neither is.
		focus(false);
		assertEquals("false true", state());
		focus(true);
		assertEquals("false false", state());
	}

	@Test
	public void menu()
	{
		c.setup();
		// Each pass reopens the popup menu and clicks rows 0, 1 and 2 in turn, and each click
		// closes the popup.
		for (int row = 0; row < 3; row++)
		{
			home.keyboardSettingButton.performClick();
			PopupWindow p = shadowOf(app).getLatestPopupWindow();
			assertTrue(p.isShowing());
			((ListView) p.getContentView().findViewById(R.id.listView1)).performItemClick(null, row, row);
			assertFalse(p.isShowing());
		}
		// The rows start, in order, the listing, a chooser whose wrapped intent shares the listing
		// text, and the keypad settings.
		assertEquals(URL, next().getDataString());
		assertEquals("Try this keyboard: " + URL, next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		next(SettingKeypadActivity.class);
	}

	@Test
	public void screens()
	{
		c.setup();
		home.findViewById(R.id.choose_image).performClick();
		assertFalse(next(MonSetImageActivity.class).getBooleanExtra("NotificationFlg", true));
		home.findViewById(R.id.btnFont).performClick();
		// The ad listener is called directly to stand for the ad closing.
		home.fontInterstitial.listener.onAdClosed();
		home.findViewById(R.id.change_style_btn).performClick();
		home.themeInterstitial.listener.onAdClosed();
		// The four starts come out of the queue as two ThemeActivity starts for result with
		// request code 6 and flgbool false, then two TextFontActivity starts with fontflg false.
		for (int n = 0; n < 2; n++)
		{
			assertEquals(6, shadowOf(home).getNextStartedActivityForResult().requestCode);
			assertFalse(next(ThemeActivity.class).getBooleanExtra("flgbool", true));
		}
		for (int n = 0; n < 2; n++)
			assertFalse(next(TextFontActivity.class).getBooleanExtra("fontflg", true));
		home.findViewById(R.id.btnLang).performClick();
		next(LanguageActivity.class);
	}

	@Test
	public void firstRun() throws Exception
	{
		// Words not loaded, so setup must read contacts and the user dictionary.
		KeyboardSettings.wordsLoaded = false;
		RoboCursor people = new RoboCursor(), dict = new RoboCursor();
		people.setColumnNames(Arrays.asList("display_name"));
		people.setResults(new Object[][] {{"Anna Lee"}, {"The Doe"}});
		dict.setColumnNames(Arrays.asList("word"));
		dict.setResults(new Object[][] {{"zyzzyva"}});
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, people);
		shadowOf(app.getContentResolver()).setCursor(UserDictionary.Words.CONTENT_URI, dict);
		java.io.File image = new java.io.File(app.getFilesDir(), "keyboard_image.png");
		// With the image gone, the first run has to write the default background.
		image.delete();
		c.setup();
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", p.getString("SelectedLanguages", null));
		assertEquals(new HashSet<>(KeyboardSettings.templates), p.getStringSet("templates", null));
		assertEquals(KeyboardSettings.screenWidth, p.getInt("UtilW", 0));
		List<String> w = KeyboardSettings.dictionaryWords;
		// Contact names come back split into lowercase words, alongside the dictionary word and
		// "people", which neither cursor supplies.
		assertTrue(KeyboardSettings.wordsLoaded && w.containsAll(Arrays.asList("anna", "lee", "the", "zyzzyva", "people")));
		// Equal sizes mean the list holds no duplicates.
		assertEquals(w.size(), new HashSet<>(w).size());
		// The written image has the same byte length as the background0 asset.
		assertEquals(app.getAssets().open("background/background0.png").available(), image.length());
	}

	@Test
	public void reminder()
	{
		c.setup();
		// Enabled but not default is the state the reminder is for.
		focus(false);
		ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
		// A full stop and restart while this app is in front posts nothing.
		c.pause().stop().restart().start().resume();
		assertTrue(nm.getAllNotifications().isEmpty());
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
		other.processName = "com.android.launcher";
		// With only a launcher process reported as running, the next pause posts the reminder.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(other));
		c.pause();
		Notification n = nm.getNotification(KeyboardSettings.notificationId);
		assertEquals("Set Input Method|you did not set input method of this keyboard|Tap to set it now.", n.extras.get("android.title") + "|" + n.extras.get("android.text") + "|" + n.tickerText);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		is(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
		// Making the keyboard the default removes the notification.
		focus(true);
		assertTrue(nm.getAllNotifications().isEmpty());
	}
}
