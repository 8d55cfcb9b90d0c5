/*
 * Does all of its work in onCreate. After KeyboardSettings.loadSettings it arms the
 * ConfigNotification alarm only when portraitEnabled is set: a daily alarm normally, or a
 * fixed-period one under fiveMinuteMode, each guarded by alarmPending. Contact display names and
 * user dictionary words are then added on the main thread, and an AsyncTask appends wordlist.txt
 * in the background. The task's onPostExecute runs only after onCreate has returned, so after
 * finish, and it removes duplicates and sets wordsLoaded.
 */
package com.zenletor.keyboardtheme;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;

import com.keyboard.core.KeyboardSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Screen with no UI: loads settings, arms the ConfigNotification alarm, fills
 * KeyboardSettings.dictionaryWords, then finishes at once.
 */
public class OpeningBootActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays false until LoadWordsTask's onPostExecute has deduplicated the words.
		KeyboardSettings.wordsLoaded = false;
		// Set before loadSettings so that, unless loading changes it, the alarm below is armed
		// once and the flag is cleared.
		KeyboardSettings.alarmPending = true;
		KeyboardSettings.loadSettings(this.getApplicationContext());

		Log.v("SetAlaram", "Set notification");
		if(KeyboardSettings.portraitEnabled){
			if (!KeyboardSettings.fiveMinuteMode) {

				Log.v("SevenDay", "Set notification");
				if (KeyboardSettings.alarmPending) {
					KeyboardSettings.alarmPending = false;
					Intent sevenDayIntent = new Intent(this.getApplicationContext(),ConfigNotification.class);
					// FLAG_CANCEL_CURRENT replaces any matching PendingIntent. The cancel then
					// removes an alarm armed earlier with the same service intent, such as one
					// armed by MonSetImageActivity.
					PendingIntent penSevenDayIntent = PendingIntent.getService(this.getApplicationContext(),0, sevenDayIntent,PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager sevenDayAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					sevenDayAlarmManager.cancel(penSevenDayIntent);
					Calendar cals = Calendar.getInstance();
					// Starts from baseTime plus notificationDelay at the configured time of day,
					// then repeats every day.
					cals.setTimeInMillis(KeyboardSettings.baseTime + KeyboardSettings.notificationDelay);
					cals.set(Calendar.HOUR_OF_DAY, KeyboardSettings.alarmHour);
					cals.set(Calendar.MINUTE, KeyboardSettings.alarmMinute);
					cals.set(Calendar.MINUTE, KeyboardSettings.alarmMinuteOverride);
					sevenDayAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,	cals.getTimeInMillis(), AlarmManager.INTERVAL_DAY,	penSevenDayIntent);
				}}

			else {
				if (KeyboardSettings.alarmPending) {
					KeyboardSettings.alarmPending = false;
					Log.v("FiveMin", "Set notification");

					Intent fiveMinIntent = new Intent(this.getApplicationContext(),	ConfigNotification.class);
					PendingIntent penFiveMinIntent = PendingIntent.getService(this.getApplicationContext(),0, fiveMinIntent,PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager fiveMinalarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					fiveMinalarmManager.cancel(penFiveMinIntent);

					// fiveMinuteInterval serves as both the first trigger time, read as wall-clock
					// milliseconds since the epoch under RTC_WAKEUP, and the repeat period.
					fiveMinalarmManager.setRepeating(AlarmManager.RTC_WAKEUP,KeyboardSettings.fiveMinuteInterval, KeyboardSettings.fiveMinuteInterval,	penFiveMinIntent);
				}
			}
		}
		// Exceptions are swallowed, so finish is reached either way.
		try {
			loadContactsAndDictionary();
			LoadWordsTask task = new LoadWordsTask();
			task.execute("load");

		} catch (Exception e) {
		}

		finish();
	}

	/**
	 * Runs on LoadWordsTask's worker thread and adds every line, duplicates included, for
	 * onPostExecute to remove. A read error stops reading but keeps the lines already added.
	 */
	public void loadWordList() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					getAssets().open("wordlist.txt")));
			String line;
			while ((line = in.readLine()) != null) {
				KeyboardSettings.dictionaryWords.add(line);
			}
			in.close();
		} catch (IOException e) {
		}
	}

	/**
	 * A name or word of three space-separated parts adds each part separately, and only if it is
	 * not already present. Each source has its own catch, so a failure such as a thrown query or a
	 * null cursor ends that source without stopping the other.
	 */
	public void loadContactsAndDictionary() {
		try {
			Cursor cur = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// Contacts without a display name are skipped.
					if (name == null)
						continue;
					if (name.contains(" ")) {
						String[] names = name.split(" ");
						for (int cnt = 0; cnt < names.length; cnt++)
							if (!KeyboardSettings.dictionaryWords.contains(names[cnt]))
								KeyboardSettings.dictionaryWords.add(names[cnt]);
					} else {
						if (!KeyboardSettings.dictionaryWords.contains(name))
							KeyboardSettings.dictionaryWords.add(name);
					}
				}

			}
			cur.close();

		} catch (Exception e) {

		}
		try {
			Cursor dict = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
			while (dict.moveToNext()) {
				String word = dict.getString(dict.getColumnIndex(UserDictionary.Words.WORD));
				if (word.contains(" ")) {
					String[] names = word.split(" ");
					for (int cnt = 0; cnt < names.length; cnt++)
						if (!KeyboardSettings.dictionaryWords.contains(names[cnt]))
							KeyboardSettings.dictionaryWords.add(names[cnt]);
				} else {
					if (!KeyboardSettings.dictionaryWords.contains(word))
						KeyboardSettings.dictionaryWords.add(word);
				}
			}
			dict.close();
		} catch (Exception e) {

		}
	}

	private class LoadWordsTask extends AsyncTask<String, String, String> {
		private String taskName = "load";

		@Override
		public String doInBackground(String... str) {
			loadWordList();
			return taskName;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onProgressUpdate(String... values) {
		}

		@Override
		public void onPostExecute(String taskName) {
			KeyboardSettings.wordsLoaded = true;
			Set<String> setData = new HashSet<String>();
			setData.addAll(KeyboardSettings.dictionaryWords);
			KeyboardSettings.dictionaryWords.clear();
			KeyboardSettings.dictionaryWords.addAll(setData);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing 0, 0 turns off the window transition, so this screen without UI does not flash
		// as it opens and closes.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}
}
