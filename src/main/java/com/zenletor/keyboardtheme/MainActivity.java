/*
 * MainActivity is the start screen of a keyboard app. It loads ads, fills the shared
 * KeyboardSettings state (screen size, default languages, templates, dictionary words) and sends
 * each button tap to system settings or another activity. onCreate wires the buttons and may start
 * two background tasks: WordLoadTask fills KeyboardSettings.dictionaryWords from contacts, the
 * user dictionary and an asset list, and PackageCheckTask finds listed packages that are not
 * installed and shows a banner for the first of them. onWindowFocusChanged recomputes
 * isInputMethodEnabled and isDefaultInputMethod, which switch the two setup buttons on or off.
 * onPause, onStop and onDestroy read those flags to decide whether to post a reminder
 * notification, and onWindowFocusChanged and onBackPressed cancel it once both flags are true.
 * Preferences go through one shared editor, committed in onCreate and again when PackageCheckTask
 * finishes.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import c.b.a.i;
import c.keyboard.helper.AdEventListener;
import c.keyboard.helper.BannerClickListener;
import c.keyboard.helper.FontResultListener;
import com.keyboard.core.KeyboardSettings;
import c.keyboard.helper.PopupItemClickListener;
import c.keyboard.helper.RatingListener;
import c.keyboard.helper.ThemeResultListener;
import c.keyboard.helper.promo.NetworkUtils;
import c.keyboard.helper.promo.PackageLister;
import c.keyboard.helper.promo.PackageScanner;
import c.keyboard.helper.promo.PackageState;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Set in onWindowFocusChanged when the string form of the enabled input method list contains
	 * this app's package name. It stays false until the first focus change.
	 */
	public boolean isInputMethodEnabled;
	public AdView adView;
	public ImageButton enableKeyboardButton;
	public ImageButton setInputButton;
	/**
	 * True only when the secure DEFAULT_INPUT_METHOD setting names NInputMethodX in this package.
	 * Set on every focus change.
	 */
	public boolean isDefaultInputMethod;	
	public Animation jellyAnimation;
	public SharedPreferences prefs;
	/**
	 * One editor shared by onCreate and PackageCheckTask.onPostExecute, so edits from both stay
	 * pending until one of them calls commit.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Written on the background thread in PackageCheckTask.doInBackground and read in
	 * onPostExecute, which runs only after doInBackground has returned.
	 */
	public ArrayList<String> missingPackages;	
	public ImageView bannerImage;
	/**
	 * Assigned in onCreate before WordLoadTask is started, because doInBackground checks whether
	 * this file exists.
	 */
	public File keyboardImageFile;
	public final String tag = MainActivity.class.getSimpleName();
	public ImageButton keyboardSettingButton;
	public InterstitialAd interstitialAd;
	/**
	 * Rows of the popup list built in showThemesPopup, in this order.
	 */
	public String[] themeMenuItems = {"Setting", "Tell Your Friend", "Rate Us"};
	public ImageLoader imageLoader;
	/**
	 * Both interstitials are created and loaded in onCreate. The theme and font buttons show them
	 * only when they are already loaded.
	 */
	public	com.google.android.gms.ads.InterstitialAd themeInterstitial;
	public	com.google.android.gms.ads.InterstitialAd fontInterstitial;

	/**
	 * Static accessor that gives outside code this activity's tag.
	 */
	public static String getTag(MainActivity activity)
	{
		return activity.tag;
	}

	public static InterstitialAd getInterstitialAd(MainActivity activity)
	{
		return activity.interstitialAd;
	}

	/**
	 * Raw AsyncTask: doInBackground fills the shared word list off the main thread, and
	 * onPostExecute runs on the main thread to mark the load done and drop duplicates. The mode
	 * string passed in ("load" from onCreate) is returned unchanged.
	 */
	private class WordLoadTask extends AsyncTask
	{
		String mode = "load";
		@Override
		public void onPreExecute() {}
		@Override
		public Object doInBackground(Object... params)
		{
			mode = (String)params[0];
			// Creates the keyboard image with argument 0 only when no image file exists yet,
			// before any words are read.
			if(!keyboardImageFile.exists()){
				KeyboardSettings.createKeyboardImage(getApplicationContext(),0);
			}
			// Contact and user-dictionary words go in first, then the asset list; both append to
			// the same static list.
			loadContactWords();
			loadWordList();

			return mode;
		}

		@Override
		public void onProgressUpdate(Object... progress) {}
		@Override
		public void onPostExecute(Object params)
		{
			mode = (String)params;
			// wordsLoaded is static, so onCreate skips starting this task again for later
			// instances in the same process.
			KeyboardSettings.wordsLoaded = true;
			// Dedup goes through a HashSet, so the list order afterwards follows hashing, not
			// reading order; for example [the, a, the] becomes two entries in whatever order the
			// set returns.
			Set<String> removedup = new HashSet<String>();
			removedup.addAll(KeyboardSettings.dictionaryWords);
			KeyboardSettings.dictionaryWords.clear();
			KeyboardSettings.dictionaryWords.addAll(removedup);
		}
	}

	/**
	 * Reads assets/wordlist.txt one line per word and appends each line lowercased, without a
	 * duplicate check; duplicates are removed later in WordLoadTask.onPostExecute. An IOException
	 * stops reading, and words added before it stay in the list.
	 */
	public void loadWordList()
	{
		try
		{
			String word;
			BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
			while ((word = br.readLine()) != null)
				KeyboardSettings.dictionaryWords.add(word.toLowerCase());
			br.close();
		}catch(IOException e)
		{
		}		
	}

	/**
	 * Two independent passes, each in its own try block, so a failure while reading contacts still
	 * lets the user-dictionary pass run. Any exception ends only the pass it happens in and keeps
	 * the words added so far.
	 */
	public void loadContactWords()
	{
		try
		{
			ContentResolver cr = this.getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			// A null cursor throws here and falls into the empty catch, so this pass adds nothing.
			if (cur.getCount() > 0)
			{
				while (cur.moveToNext())
				{
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if(name == null)
						continue;
					// Multi-word names are split on single spaces and each part is added
					// lowercased if absent, e.g. "Ada Lovelace" adds "ada" and "lovelace".
					if(name.contains(" "))
					{
						String names[] = name.split(" ");
						for(int i=0 ; i < names.length ;i++)
						{
							// contains on the list scans it linearly, so each check costs time in
							// proportion to the words already loaded.
							if(!KeyboardSettings.dictionaryWords.contains(names[i].toLowerCase()))
								KeyboardSettings.dictionaryWords.add(names[i].toLowerCase());
						}
					}else
					{
						if(!KeyboardSettings.dictionaryWords.contains(name.toLowerCase()))
							KeyboardSettings.dictionaryWords.add(name.toLowerCase());
					}
				}
			}
			cur.close();
		}catch(Exception e)
		{
		}
		try
		{
			ContentResolver resolver = getContentResolver();
			Cursor cursor = resolver.query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
			// Unlike the contacts pass there is no count check; an empty cursor simply skips the
			// loop.
			while (cursor.moveToNext())
			{
				// A null WORD value throws at contains below, which ends this pass through the
				// catch.
				String name = cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD));
				if (name.contains(" ")) {
					String names[] = name.split(" ");
					for (int i = 0; i < names.length; i++) {
						if (!KeyboardSettings.dictionaryWords.contains(names[i].toLowerCase()))
							KeyboardSettings.dictionaryWords.add(names[i].toLowerCase());
					}
				} else {
					if (!KeyboardSettings.dictionaryWords.contains(name.toLowerCase()))
						KeyboardSettings.dictionaryWords.add(name.toLowerCase());
				}
			}
			cursor.close();
		}catch(Exception e)
		{
		}
	}

	/**
	 * Hands the built configuration to ImageLoader.getInstance() and keeps that instance in
	 * imageLoader for the banner download in PackageCheckTask.
	 */
	public void initImageLoader(Context context)
	{
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoaderConfiguration loaderConfig = config.build();	
		// initialize the image loader with this configuration
		ImageLoader.getInstance().init(loaderConfig);
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(loaderConfig);
	}

	/**
	 * Posts under KeyboardSettings.notificationId, so repeated calls replace a single notification
	 * and the cancel calls elsewhere remove it. Tapping reopens MainActivity with the extra
	 * fromNotifClick set, auto-cancel clears it on tap, and the device then vibrates for 600 ms.
	 */
	@SuppressWarnings("deprecation")
	public void showInputMethodNotification()
	{
		int notId = KeyboardSettings.notificationId;
		Notification.Builder mbuilder = new Notification.Builder(this);

		//the intent that is started when the notification is clicked 
		int iconId = R.drawable.ic_launcher;
		mbuilder.setSmallIcon(iconId);
		Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
		resultIntent.putExtra("fromNotifClick", true);
		// Request code 0 and flags 0; a later call with an equal intent reuses the matching
		// PendingIntent.
		PendingIntent resPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);  
		mbuilder.setContentIntent(resPendingIntent);
		mbuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		mbuilder.setContentTitle("Set Input Method")
				.setContentText("you did not set input method of this keyboard")
				.setTicker("Tap to set it now.");
		mbuilder.setAutoCancel(true);

		// Gets an instance of the NotificationManager service 
		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); 

		// Builds the notification and issues it.
		mNotifyMgr.notify(notId, mbuilder.build());
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 600 milliseconds
		v.vibrate(600);

	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v)
	{
		// Dispatches on the tapped view's id; ids not listed fall to default and do nothing.
		switch(v.getId())
		{
			case R.id.choose_image :
				// Each tap builds a new interstitial and starts loading it with AdEventListener,
				// and MonSetImageActivity starts at once without waiting for the ad.
				interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
				interstitialAd.setAdListener(new AdEventListener(this));
				interstitialAd.loadAd();
				Intent imageActivity = new Intent(getApplicationContext(), MonSetImageActivity.class);
				imageActivity.putExtra("NotificationFlg", false);
				startActivity(imageActivity);
				break;

			case R.id.enableKeyboard :
				// Opens the system screen where the user turns this keyboard on; the result is
				// picked up on the next focus change.
				Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
				startActivity(intent);
				break;

			case R.id.setInput :
				InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imeManager != null) 
				{
					imeManager.showInputMethodPicker();
				} else 
				{
					Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.btnkeyboardSetting:
				// Passes the application context and anchors the popup under the settings button.
				showThemesPopup(MainActivity.this.getApplicationContext(),keyboardSettingButton);
				break;

			case R.id.btnFont:
				// Exactly one branch runs: either fontInterstitial.show() is called or
				// TextFontActivity starts. FontResultListener is attached after both.
				if(fontInterstitial.isLoaded())
				{
					fontInterstitial.show();
				} else
				{
					Intent textFont = new Intent(getApplicationContext(), TextFontActivity.class);
					textFont.putExtra("fontflg", false);
					startActivity(textFont);
				}
				fontInterstitial.setAdListener(new FontResultListener(this));
				break;

			case R.id.change_style_btn:
				// Same pattern as the font button: ThemeActivity starts directly with request code
				// 6 when no ad is ready, and ThemeResultListener then receives this interstitial's
				// ad events.
				if(themeInterstitial.isLoaded())
				{
					themeInterstitial.show();
				} else 
				{
					Intent style = new Intent(getApplicationContext(), ThemeActivity.class);
					style.putExtra("flgbool", false);
					startActivityForResult(style,6);
				}
				themeInterstitial.setAdListener(new ThemeResultListener(this));
				break;
			case R.id.btnLang:
				Intent setting = new Intent(this, LanguageActivity.class);
				startActivity(setting);
				break;

			default: break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both interstitials are loaded from one shared AdRequest before super.onCreate runs.
		themeInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		fontInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		themeInterstitial.setAdUnitId(getString(R.string.interstitial_id1));
		fontInterstitial.setAdUnitId(getString(R.string.interstitial_id2));
		AdRequest.Builder iadBuilder = new AdRequest.Builder();
		AdRequest iad = iadBuilder.build();
		themeInterstitial.loadAd(iad);
		fontInterstitial.loadAd(iad);
		MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
		AudienceNetworkAds.initialize(this);

		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.start_activity);

		i.a_2 rbuilder = new i.a_2(this);
			rbuilder.w = 3;
			rbuilder.v = 3;
			rbuilder.b = "How was your experience with us?";
			rbuilder.l = R.color.black;
			rbuilder.j = R.color.accent_material_light;
			rbuilder.k = R.color.grey_500;
			rbuilder.m = R.color.yellow;
			rbuilder.e = "https://play.google.com/store/apps/details?id=com.zenletor.keyboardtheme";
			rbuilder.t = new RatingListener(this);
		i r = new i(rbuilder.a,rbuilder);
		r.show();

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest.Builder abuilder = new AdRequest.Builder();
		AdRequest adRequest = abuilder.build();
		adView.loadAd(adRequest);

		// Stored settings are loaded first, so the language and template defaults below are
		// written only when nothing was saved before.
		KeyboardSettings.loadSettings(getApplicationContext());
		initImageLoader(getApplicationContext());
		File root_file_path;
		File imageFile;

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			root_file_path=Environment.getExternalStorageDirectory();
			imageFile=new File(root_file_path,"temp_photo.jpeg");
		}
		else
		{
			root_file_path=getFilesDir();
			imageFile=new File(root_file_path,"temp_photo.jpeg");
		}

		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Pixel size of the display, kept in KeyboardSettings and saved as UtilH and UtilW.
		KeyboardSettings.screenHeight = metrics.heightPixels;
		KeyboardSettings.screenWidth = metrics.widthPixels;

		enableKeyboardButton = (ImageButton) findViewById(R.id.enableKeyboard);
		setInputButton = (ImageButton)findViewById(R.id.setInput);
		enableKeyboardButton.setOnClickListener(this);
		setInputButton.setOnClickListener(this);	  
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		//open word prediction selected languages
		if (KeyboardSettings.selectedLanguages.size() <= 0) 
		{
			// With no saved languages, three defaults are seeded with index suffixes .0 to .2 and
			// saved as the JSON array ["English.0","English(AZERTY).1","English(QWERTZ).2"], with
			// CurrLang and SelectLang both 0.
			KeyboardSettings.selectedLanguages.add("English.0");
			KeyboardSettings.selectedLanguages.add("English(AZERTY).1");
			KeyboardSettings.selectedLanguages.add("English(QWERTZ).2");

			editor.putString("SelectedLanguages", new JSONArray(KeyboardSettings.selectedLanguages).toString());
			editor.putInt("CurrLang", 0);
			editor.putInt("SelectLang", 0);
		}
		//open word prediction selected languages

		//open key template settings
		if (KeyboardSettings.templates.size() <= 0) 
		{
			// Templates are saved as a string set, so the stored copy keeps no order.
			KeyboardSettings.loadDefaultTemplates();
			Set<String> temp = new HashSet<String>();
			temp.addAll(KeyboardSettings.templates);
			editor.putStringSet("templates", temp);
		}
		//open key template settings

		editor.putInt("UtilH", KeyboardSettings.screenHeight);
		editor.putInt("UtilW", KeyboardSettings.screenWidth);
		// A single commit writes the languages, templates and screen size together.
		editor.commit();

		ImageButton choose_image = (ImageButton) findViewById(R.id.choose_image);
		choose_image.setOnClickListener(this);

		ImageButton setting = (ImageButton)findViewById(R.id.btnLang);
		setting.setOnClickListener(this);

		ImageButton changeStyle = (ImageButton)findViewById(R.id.change_style_btn);
		changeStyle.setOnClickListener(this);

		keyboardSettingButton = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		keyboardSettingButton.setOnClickListener(this);

		ImageButton fontButton = (ImageButton)findViewById(R.id.btnFont);
		fontButton.setOnClickListener(this);

		keyboardImageFile = new File(getFilesDir().getAbsolutePath()+"/keyboard_image.png");

		bannerImage=(ImageView)findViewById(R.id.ivBannerAnim);

		//load keyboard words
		if(!KeyboardSettings.wordsLoaded)
		{
			// Starts only when the static wordsLoaded flag is false; "load" is the mode handed to
			// doInBackground.
			new WordLoadTask().execute("load");
		}	
		//load keyboard words

		bannerImage=(ImageView)findViewById(R.id.ivBannerAnim);

		// The banner is shown and animated only when a network is available; otherwise it is
		// hidden and PackageCheckTask never starts.
		if(NetworkUtils.instance.isNetworkAvailable(getApplicationContext()))
		{
			bannerImage.setVisibility(View.VISIBLE);
			jellyAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.jellyanim);
			bannerImage.startAnimation(jellyAnimation);
			try
			{
				if(!NetworkUtils.instance.isNetworkAvailable(MainActivity.this))
				{
					Toast.makeText(MainActivity.this,"Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			catch(Exception e)
			{
				return;
			}
			try 
			{
				if(NetworkUtils.instance.isNetworkAvailable(MainActivity.this))
				{
					// The only place PackageCheckTask is started; it may set a click listener and
					// an image on bannerImage.
					new PackageCheckTask().execute();
				}else
				{
					Toast.makeText(MainActivity.this,"Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception e)
			{
			}

			try 
			{
				DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
				optionsBuilder.cacheInMemory(true);
				optionsBuilder.considerExifParams(true);
				optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
				optionsBuilder.build();
			} catch (Exception e1) { }

		}//end outermost if
		else
		{
			bannerImage.setVisibility(View.GONE);
		}
	}//end on create

	/**
	 * Runs on every focus gain or loss, for example when returning from the input method settings
	 * screen, so the button states follow the current system state. There are three cases: not
	 * enabled (only the enable button is active and animated), enabled but not default (only the
	 * set-input button is active and animated), or both, when both buttons are off and the
	 * notification is cancelled.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputMethods = imeManager.getEnabledInputMethodList();
		// Matches the package name anywhere in the list's string form, not a specific component.
		isInputMethodEnabled = inputMethods.toString().contains(this.getApplicationContext().getPackageName());
		ComponentName defaultInput = new ComponentName(getApplicationContext(), NInputMethodX.class);
		// unflattenFromString parses a "package/class" value; a missing or unparsable setting
		// gives null, and equals then returns false.
		isDefaultInputMethod = defaultInput.equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD)));
		Animation inputanim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.buttonmov);

		if (!isInputMethodEnabled)
		{
			enableKeyboardButton.setClickable(true);
			enableKeyboardButton.startAnimation(inputanim);
			setInputButton.setClickable(false);
			setInputButton.setBackgroundResource(R.drawable.setinputmethod_disable);
		}else
		{
			enableKeyboardButton.setClickable(false);
			enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_disable);
			setInputButton.setBackgroundResource(R.drawable.inputmethod_btn_xml);
			if (!isDefaultInputMethod) 
			{
				setInputButton.setClickable(true);
				enableKeyboardButton.clearAnimation();
				setInputButton.startAnimation(inputanim);
			}else
			{
				setInputButton.setClickable(false);
				setInputButton.clearAnimation();
				setInputButton.setBackgroundResource(R.drawable.setinputmethod_disable);
			}
		}

		try
		{
			if (isInputMethodEnabled && isDefaultInputMethod)
			{
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				manager.cancel(KeyboardSettings.notificationId);
			}	      
		}catch(Exception e){}    
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * A focusable wrap-content popup listing themeMenuItems. The BitmapDrawable background lets
	 * touches outside dismiss it, and the offsets come from the popup_x and popup_y dimensions
	 * converted to pixels. PopupItemClickListener is handed this activity, the window and the
	 * passed context.
	 */
	@SuppressLint("NewApi")
	public void showThemesPopup(final Context context, ImageButton anchorView)
	{
		LayoutInflater inflater = (LayoutInflater) MainActivity.this.getApplicationContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.themespopup, null);
		ListView listView = (ListView) layout.findViewById(R.id.listView1);	
		ArrayAdapter adapter = new ArrayAdapter(MainActivity.this.getApplicationContext(),R.layout.config_menu_list,R.id.textdata, themeMenuItems);
		listView.setAdapter(adapter);
		PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		int marginRightInPx = (int) getResources().getDimension(R.dimen.popup_x);
		int marginBottomInPx = (int) getResources().getDimension(R.dimen.popup_y);
		popupWindow.showAsDropDown(anchorView, marginRightInPx, marginBottomInPx);
		listView.setOnItemClickListener(new PopupItemClickListener(this,popupWindow,context));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results, including request code 6 from ThemeActivity, only reach the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		try
		{
			// Same cancel rule as onWindowFocusChanged, applied before leaving with Back.
			if (isInputMethodEnabled && isDefaultInputMethod)
			{
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				manager.cancel(KeyboardSettings.notificationId);
			}	      
		}catch(Exception e){}
		 super.onBackPressed();
	}

	@Override
	public void onDestroy()
	{
		// Unlike onPause and onStop, this posts the reminder without checking which app is in
		// front.
		if (isInputMethodEnabled && !isDefaultInputMethod) 
		{
			showInputMethodNotification();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause()
	{
		ActivityManager activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		// Above KITKAT_WATCH (API 20) the first running process name is used, otherwise the
		// package of the top task. The reminder is posted only when that is another app and the
		// keyboard is enabled but not the default.
		String currPack = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ? activityManager.getRunningAppProcesses().get(0).processName : activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        
		if (!currPack.equals(this.getApplicationContext().getPackageName()) && isInputMethodEnabled && !isDefaultInputMethod)
        {	      
        	showInputMethodNotification();
        }
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onStop()
	{
		ActivityManager activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		// Same foreground check and reminder rule as onPause, so leaving the app can post it
		// twice, and each post replaces the last because both use one id.
		String currPack = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ? activityManager.getRunningAppProcesses().get(0).processName : activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();

		if (!currPack.equals(this.getApplicationContext().getPackageName()) && isInputMethodEnabled && !isDefaultInputMethod)
		{	      
			showInputMethodNotification();
		}
		super.onStop();
	}

	/**
	 * Any exception from the lookup, including a package that is not found, gives false.
	 */
	public boolean isPackageInstalled(String package_name)
	{
		try 
		{
			getPackageManager().getPackageInfo(package_name, PackageManager.GET_META_DATA);
			return true;
		}
		catch(Exception e) 
		{
			return false;
		}
	}

	public class PackageCheckTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		public void onPreExecute()
		{
			// Runs on the main thread before the scan, so PackageState.packageName is set before
			// PackageLister runs.
			PackageState.packageName = getApplicationContext().getPackageName();
		}
		@Override
		public Boolean doInBackground(Void... params)
		{
			new PackageScanner();
			// PackageLister.doInBackground is called directly on this task's background thread and
			// its array is stored in PackageState.packages.
			PackageState.packages = new PackageLister().doInBackground();
			missingPackages = new ArrayList<String>();
			if (PackageState.packages != null)
			{
				for (int i = 0; i < PackageState.packages.length; i++)
				{
					boolean isInstalled = isPackageInstalled(PackageState.packages[i]);
					if (!isInstalled)
					{
						missingPackages.add(PackageState.packages[i]);
					}
				}

				// True when at least one listed package is missing, e.g. 3 listed with 1 installed
				// gives 2 missing and true; a null list gives false.
				if(missingPackages.size()>0)
					return true;
				return false;
			}
			return false;
		}

		@Override
		public void onPostExecute(Boolean result)
		{
			// The result is saved as packagesLoaded and pref pkgload whether it is true or false.
			KeyboardSettings.packagesLoaded  = result;
			editor.putBoolean("pkgload",KeyboardSettings.packagesLoaded);
			if(result)
			{
				try 
				{
					bannerImage.setOnClickListener(new BannerClickListener(this));//banner click

					Set<String> temp = new HashSet<String>();

					temp.addAll(missingPackages);
					// The missing packages are stored as the string set addBanner, so their order
					// is lost.
					editor.putStringSet("addBanner", temp);
					DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
					optionsBuilder.showImageOnLoading(android.R.color.transparent);
					optionsBuilder.cacheInMemory(true);
					optionsBuilder.considerExifParams(true);
					optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
					// The banner URL is the addUrl string followed by the first missing package
					// and ".jpg", e.g. package p gives addUrl + "p.jpg". Any exception here is
					// swallowed and the banner keeps no image.
					imageLoader.displayImage(getResources().getString(R.string.addUrl)+missingPackages.get(0)+".jpg",bannerImage,optionsBuilder.build());
					
				} catch(Exception e )
				{
				}
			}
			// Commits whether or not a package was missing, writing pkgload and, when true,
			// addBanner.
			editor.commit();
		}
	}
}
