/*
 * Runs the keyboard preview screen. onCreate wires the buttons to helper listeners and shows the
 * saved portrait keyboard image over the saved theme drawable. onActivityResult handles photo
 * results: it downsamples the picture, writes it as JPEG to the shared tempPhotoFile and opens
 * ProductActivity under request code 7. Results for any other request code reload the saved
 * keyboard image instead. refreshLayout switches the preview between portrait and landscape sizes
 * and images. When the screen is launched with NotificationFlg set, onBackPressed and onDestroy
 * both cancel the ConfigNotification alarm and re-arm it as a daily alarm through the shared
 * prefsEditor.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import keyboard.ui.helpers.BackButtonClickListener;
import keyboard.ui.helpers.ExtraButtonClickListener;
import keyboard.ui.helpers.KeyboardSettingClickListener;
import com.keyboard.core.KeyboardSettings;
import keyboard.ui.helpers.LandscapeButtonClickListener;
import keyboard.ui.helpers.MenuItemClickListener;
import keyboard.ui.helpers.PortraitButtonClickListener;
import keyboard.ui.helpers.ThemeButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class MonSetImageActivity extends Activity {

	/**
	 * Scratch JPEG used by both photo branches of onActivityResult. onCreate points it at external
	 * storage when that is mounted and at the app files directory otherwise, so onCreate must run
	 * before any result arrives. Because the field is static, the latest onCreate decides it for
	 * every instance.
	 */
	public static File tempPhotoFile;
	public ImageView keyboardImage,keyboardBackground;
	public ImageButton backButton;
	public ImageButton keyboardSettingButton;
	public ImageButton extraButton;
	public RelativeLayout keyboardPreview;
	public LinearLayout.LayoutParams layoutParams;
	/**
	 * Labels for the list shown by showThemePopup; MenuItemClickListener resolves clicks on them.
	 */
	public String[] menuItems = { "Setting","Tell Your Friend","Rate Us"};
	/**
	 * Read from the NotificationFlg extra. When it is true, leaving the screen by Back or
	 * destruction re-arms the ConfigNotification alarm.
	 */
	public boolean notificationFlag;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public View.OnClickListener extraClickListener = new ExtraButtonClickListener(this);
	public View.OnClickListener themeClickListener = new ThemeButtonClickListener(this);
	/**
	 * onCreate indexes this array with the saved theme_no preference, so stored values must stay
	 * within 0..6 for these seven entries.
	 */
	public int[] themeDrawables = new int[] { R.drawable.kbd_trans, R.drawable.kbd_trans1,
			R.drawable.kbd_trans2, R.drawable.kbd_trans3, R.drawable.kbd_trans4,
			R.drawable.kbd_trans5, R.drawable.kbd_trans6 };
	/**
	 * Chooses the landscape or portrait image in onCreate and onActivityResult, and is passed to
	 * ProductActivity as flg. Nothing in this class sets it to true.
	 */
	public boolean landscape = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled pick, are ignored for every request
		// code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 98 delivers a content Uri. The stream is opened twice because the first,
			// bounds-only decode reads it without building a bitmap and leaves nothing for the
			// real decode.
			case 98:
				Uri selectedImageUri = data.getData();
				int inSampleSize = 0;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					InputStream bounds = getContentResolver().openInputStream(selectedImageUri);
					Bitmap originalBitmap = BitmapFactory.decodeStream(bounds, null, options);
					bounds.close();
					// The sample size is computed against the screen width and the screen height
					// less 100 px, so the decoded bitmap stays near preview size instead of full
					// camera resolution.
					inSampleSize = KeyboardSettings.calculateInSampleSize(options,
							KeyboardSettings.screenWidth, KeyboardSettings.screenHeight - 100);
					options.inSampleSize = inSampleSize;
					options.inJustDecodeBounds = false;
					InputStream image = getContentResolver().openInputStream(selectedImageUri);
					originalBitmap = BitmapFactory.decodeStream(image, null, options);
					image.close();
					// Overwrites tempPhotoFile with a quality-100 JPEG. The finally block closes
					// the stream even if compress throws.
					FileOutputStream out = new FileOutputStream(tempPhotoFile);
					try {
						originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					} finally {
						out.close();
					}
				} catch (Exception e) {
					// Any failure, such as an unreadable stream or an image that fails to decode,
					// lands here and skips opening ProductActivity.
					e.printStackTrace();
					break;
				}

				Intent in = new Intent(this, ProductActivity.class);
				in.putExtra("flg", landscape);
				startActivityForResult(in, 7);
				break;
			// Code 99 expects the image to be written at tempPhotoFile already. It reads the file
			// by path, downsamples it the same way, turns it upright from its EXIF tag and writes
			// it back over itself.
			case 99:
				try {
					Bitmap bmp = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap originalBitmap = BitmapFactory.decodeFile(
							tempPhotoFile.getAbsolutePath(), options);
					inSampleSize = KeyboardSettings.calculateInSampleSize(options,
							KeyboardSettings.screenWidth, KeyboardSettings.screenHeight - 100);
					options.inSampleSize = inSampleSize;
					options.inJustDecodeBounds = false;

					originalBitmap = BitmapFactory.decodeFile(
							tempPhotoFile.getAbsolutePath(), options);

					// without readable EXIF data the bitmap is kept as decoded
					try {
						ExifInterface exif = new ExifInterface(
								tempPhotoFile.getAbsolutePath());
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						int degrees = 0;
						// Orientations other than the three plain rotations, such as mirrored
						// ones, leave degrees at 0, so the bitmap is only copied.
						switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							degrees = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							degrees = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							degrees = 270;
							break;
						}

						// Rotating a 400x300 bitmap by 90 degrees gives a 300x400 bitmap. The
						// following copy makes it a mutable ARGB_8888 bitmap.
						if (degrees != 0) {
							int w = originalBitmap.getWidth();
							int h = originalBitmap.getHeight();
							Matrix mtx = new Matrix();
							mtx.preRotate(degrees);
							bmp = Bitmap.createBitmap(originalBitmap, 0, 0, w, h,
									mtx, false);
							bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
						} else {
							bmp = originalBitmap.copy(Bitmap.Config.ARGB_8888,
									true);
						}
					} catch (IOException e1) {
						bmp = originalBitmap;
					}

					// Bitmap.compress writes no EXIF data, so the rewritten file holds only the
					// upright pixels and no orientation tag.
					FileOutputStream out = new FileOutputStream(tempPhotoFile);
					try {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					} finally {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				Intent i = new Intent(this, ProductActivity.class);
				i.putExtra("flg", landscape);
				startActivityForResult(i, 7);
				break;
			// Any other OK result, including the return from ProductActivity under code 7, reloads
			// the saved image for the current orientation. If the file is missing, decodeFile
			// returns null and the image is cleared.
			default:
				if (!landscape) {
					keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
					if (KeyboardSettings.portraitEnabled) {
						extraButton.setVisibility(View.VISIBLE);
					} else {
						extraButton.setVisibility(View.GONE);
					}
				} else {
					keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
					if (KeyboardSettings.landscapeEnabled) {
						extraButton.setVisibility(View.VISIBLE);
					} else {
						extraButton.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	}

	/**
	 * Builds a PendingIntent equal to the one armed by onBackPressed and onDestroy (same service
	 * component, request code 0), so cancel removes that alarm.
	 */
	public void cancelNotification() {

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent alarmIntent = PendingIntent.getService(
				this.getApplicationContext(), 0, new Intent(
						this.getApplicationContext(),
						ConfigNotification.class), 0);

		alarmManager.cancel(alarmIntent);
		Log.v("StopAlaram", "cancelling notification");
	}

	/**
	 * Shows menuItems in a focusable drop-down under anchorView, offset by the popup_x and popup_y
	 * dimensions. The empty BitmapDrawable background is what lets a touch outside or Back close a
	 * focusable PopupWindow on older platform versions.
	 */
	@SuppressLint("NewApi")
	public void showThemePopup(Context context, ImageButton anchorView) {

		LayoutInflater layoutinflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutinflater
				.inflate(R.layout.themespopup, null);
		ListView listView = (ListView) popupView.findViewById(R.id.listView1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.config_menu_list, R.id.textdata,	 menuItems);
		listView.setAdapter(adapter);

		final PopupWindow mypopupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mypopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mypopupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		mypopupWindow.showAsDropDown(anchorView,(int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));

		listView.setOnItemClickListener(new MenuItemClickListener(this,mypopupWindow,context));

	}

	/**
	 * Resizes the preview to the landscape or portrait height dimension and loads the matching
	 * saved image. extraButton shows only if KeyboardSettings enables that orientation. This
	 * method does not update the landscape field, which onActivityResult reads.
	 */
	public void refreshLayout(boolean land){

		if(land){
			layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.land_keyboard_height));
			keyboardPreview.setLayoutParams(layoutParams);	
			keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png"));
			if(KeyboardSettings.landscapeEnabled){
				extraButton.setVisibility(View.VISIBLE);	
			}
			else{
				extraButton.setVisibility(View.GONE);	
			}
		}else{
			layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.keyboard_height));
			keyboardPreview.setLayoutParams(layoutParams);
			keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png"));
			if(KeyboardSettings.portraitEnabled){
				extraButton.setVisibility(View.VISIBLE);	
			}
			else{
				extraButton.setVisibility(View.GONE);	
			}
		}
	}
	/**
	 * With notificationFlag set, clears fiveMinNoti, cancels the old ConfigNotification alarm,
	 * stores the current time, arms a daily alarm and then opens MainActivity. In every case the
	 * screen finishes with RESULT_OK.
	 */
	@Override
	public void onBackPressed() {

		if(notificationFlag){
			prefsEditor.putBoolean("fiveMinNoti", false);

			Intent alarmIntent = new Intent(this.getApplicationContext(),
					ConfigNotification.class);
			PendingIntent penalarmIntent = PendingIntent.getService(
					this.getApplicationContext(), 0, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(penalarmIntent);

			// The day comes from now plus notificationDelay, but the hour and minute are then
			// replaced by the configured values, so the delay decides only the date while seconds
			// and milliseconds carry over from the shifted time.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis()
					+ KeyboardSettings.notificationDelay);

			prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			// commit writes synchronously, so fiveMinNoti and the timestamp are stored before the
			// alarm is set.
			prefsEditor.commit();
			cal.set(Calendar.HOUR_OF_DAY, KeyboardSettings.alarmHour);
			cal.set(Calendar.MINUTE, KeyboardSettings.alarmMinute);
			cal.set(Calendar.MINUTE, KeyboardSettings.alarmMinuteOverride);

			// If the computed first trigger time has already passed, AlarmManager fires at once
			// and then repeats every day.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					penalarmIntent);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		setResult(Activity.RESULT_OK);
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mon_set_imag_activity);
		// getExtras is used without a null check, so the launching intent must carry extras. A
		// missing NotificationFlg reads as false.
		Bundle bundle = getIntent().getExtras();
		notificationFlag = bundle.getBoolean("NotificationFlg");
		
		String config = Environment.getExternalStorageState();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		if (Environment.MEDIA_MOUNTED.equals(config)) {
			tempPhotoFile = new File(
					Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
		}
		// extraButton starts with the portrait setting because the screen always opens in
		// portrait.
		extraButton = (ImageButton) findViewById(R.id.button3);
		
		if(KeyboardSettings.portraitEnabled){
			extraButton.setVisibility(View.VISIBLE);	
		}
		else{
			extraButton.setVisibility(View.GONE);	
		}
		extraButton.setOnClickListener(extraClickListener);
		ImageButton theme = (ImageButton) findViewById(R.id.button1);
		keyboardPreview = (RelativeLayout) findViewById(R.id.keyboardPreview);
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.keyboard_height));
		keyboardPreview.setLayoutParams(layoutParams);
		
		backButton = (ImageButton) findViewById(R.id.BackButton);
		keyboardSettingButton = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		

		backButton.setOnClickListener(new BackButtonClickListener(this));

		keyboardSettingButton.setOnClickListener(new KeyboardSettingClickListener(this));

		theme.setOnClickListener(themeClickListener);

		keyboardImage = (ImageView) findViewById(R.id.iv_image);
		// landscape is still false here, so keyboard_image.png is the one shown.
		if(landscape){
			keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
		}
		else{
			keyboardImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
		}
		
		keyboardBackground = (ImageView) findViewById(R.id.iv_keyboard);
		keyboardBackground.setBackgroundResource(themeDrawables[prefs.getInt("theme_no",0)]);
		
		ImageButton portraitButton = (ImageButton)findViewById(R.id.potraitButton);
		ImageButton landscapeButton = (ImageButton)findViewById(R.id.landscapeButton);
		
		portraitButton.setOnClickListener(new PortraitButtonClickListener(this,portraitButton,landscapeButton));
		landscapeButton.setOnClickListener(new LandscapeButtonClickListener(this,portraitButton,landscapeButton));
	}

	/**
	 * Repeats the alarm scheduling from onBackPressed but does not open MainActivity, so a Back
	 * press arms the alarm twice. setRepeating with an equal PendingIntent replaces the earlier
	 * alarm rather than adding a second one.
	 */
	@Override
	public void onDestroy() {
		if(notificationFlag){
			prefsEditor.putBoolean("fiveMinNoti", false);
			Intent alarmIntent = new Intent(this.getApplicationContext(),
					ConfigNotification.class);
			PendingIntent penalarmIntent = PendingIntent.getService(
					this.getApplicationContext(), 0, alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(penalarmIntent);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis()
					+ KeyboardSettings.notificationDelay);

			prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			prefsEditor.commit();
			cal.set(Calendar.HOUR_OF_DAY, KeyboardSettings.alarmHour);
			cal.set(Calendar.MINUTE, KeyboardSettings.alarmMinute);
			cal.set(Calendar.MINUTE, KeyboardSettings.alarmMinuteOverride);

			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					penalarmIntent);
		}
		super.onDestroy();
	}
}
