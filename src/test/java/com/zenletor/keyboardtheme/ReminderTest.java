/*
 * Tests of the photo reminder. OpeningBootActivity schedules a ConfigNotification alarm and loads
 * words, and ConfigNotification posts a notification that opens MonSetImageActivity. Leaving that
 * screen schedules the alarm again, and leaving it when not reached from a notification cancels
 * it. reset clears the static word state and stores portraitEnabled true, five-minute mode off and
 * a saved time in milliseconds. armed() asserts that exactly one alarm is pending, with the given
 * trigger time and interval.
 */
package com.zenletor.keyboardtheme;

import static com.keyboard.core.KeyboardSettings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest
{
	// Contacts, user dictionary, media scanner
	public static class Device extends ContentProvider
	{
		public boolean onCreate() { return true; }
		/**
		 * Every query gets the same single row, which has both a display_name and a word column,
		 * so contact and dictionary readers each find their column.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o)
		{
			MatrixCursor c = new MatrixCursor(new String[] { "display_name", "word" });
			c.addRow(new Object[] { "Ann Lee", "the" });
			return c;
		}
		/**
		 * Calls from the media scanner get an empty Bundle.
		 */
		public Bundle call(String m, String arg, Bundle e) { return new Bundle(); }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	Context ctx = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	static final long DAY = AlarmManager.INTERVAL_DAY;

	@Before
	public void reset()
	{
		dictionaryWords.clear();
		wordsLoaded = false;
		prefs.edit().putBoolean("portraitEnabled", true).putBoolean("fiveMinNoti", false).putLong("CurrentMiliSeconds", 1700000000000L).commit();
	}

	// One alarm for ConfigNotification at `at` (0: 18:00 a week after the saved time)
	void armed(long at, long interval)
	{
		Calendar c = Calendar.getInstance();
		// The default trigger is the saved time plus seven days, set to 18:00 in the default time
		// zone, keeping the seconds and milliseconds of the saved time.
		c.setTimeInMillis(prefs.getLong("CurrentMiliSeconds", 0) + 7 * DAY);
		c.set(Calendar.HOUR_OF_DAY, 18);
		c.set(Calendar.MINUTE, 0);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm al = alarms.getNextScheduledAlarm();
		assertEquals(at > 0 ? at : c.getTimeInMillis(), al.triggerAtTime);
		assertEquals(interval, al.interval);
		assertEquals(ConfigNotification.class.getName(), shadowOf(al.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootArmsAndLoadsWords()
	{
		Robolectric.setupContentProvider(Device.class, "com.android.contacts");
		Robolectric.setupContentProvider(Device.class, "user_dictionary");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The boot activity finishes itself during setup.
		assertTrue(Robolectric.buildActivity(OpeningBootActivity.class).setup().get().isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		armed(0, DAY);
		// Here the name words keep their case, and "about" comes from a source other than the
		// provider.
		assertTrue(wordsLoaded && dictionaryWords.containsAll(Arrays.asList("Ann", "Lee", "the", "about")));
		assertEquals(new HashSet<String>(dictionaryWords).size(), dictionaryWords.size());
	}

	@Test
	public void fiveMinuteModeAndNoPhoto()
	{
		prefs.edit().putBoolean("fiveMinNoti", true).commit();
		Robolectric.buildActivity(OpeningBootActivity.class).setup();
		// In five-minute mode, the trigger time and the repeat interval are both 300000 ms.
		armed(300000, 300000);
		prefs.edit().putBoolean("portraitEnabled", false).commit();
		Robolectric.buildActivity(OpeningBootActivity.class).setup();
		// With portrait turned off, the second boot leaves no alarm pending.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	Intent notified()
	{
		// The service posts its notification and then stops itself.
		assertTrue(shadowOf(Robolectric.buildService(ConfigNotification.class).create().startCommand(0, 1).get()).isStoppedBySelf());
		Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Change your keyboard photo", n.extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MonSetImageActivity.class.getName(), tap.getComponent().getClassName());
		// Opening the screen from the notification passes NotificationFlg true.
		assertTrue(tap.getBooleanExtra("NotificationFlg", false));
		return tap;
	}

	@Test
	public void leavingNotifiedPhotoScreenRearms()
	{
		prefs.edit().putBoolean("fiveMinNoti", true).commit();
		ActivityController<MonSetImageActivity> photo = Robolectric.buildActivity(MonSetImageActivity.class, notified()).setup();
		photo.get().onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(photo.get()).getNextStartedActivity().getComponent().getClassName());
		// Going back returns to MainActivity, turns five-minute mode off and schedules the daily
		// alarm.
		assertFalse(prefs.getBoolean("fiveMinNoti", true));
		armed(0, DAY);
		photo.destroy();
		// Destroying the notified screen keeps that single alarm.
		armed(0, DAY);
		Robolectric.buildActivity(MonSetImageActivity.class, new Intent().putExtra("NotificationFlg", false)).setup().destroy();
		// A screen opened with NotificationFlg false cancels the alarm when it is destroyed.
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
