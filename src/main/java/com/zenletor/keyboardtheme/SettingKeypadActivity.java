/*
 * Shows and edits keyboard settings. onCreate copies values held in static KeyboardSettings fields
 * into five check boxes and three seek bars, and paints two colour swatches from the current
 * theme's text and preview colours. It then hands each control to a listener class built with this
 * activity, so those listeners share the public fields. showColorPicker opens a dialog seeded from
 * the color field. applyColor turns that same field into a hex string, stores it for the current
 * theme and saves the whole list to preferences. onBackPressed may open the main screen before
 * leaving.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.keyboard.core.AlphaSeekBarListener;
import com.keyboard.core.CheckBoxEnabledListener;
import com.keyboard.core.CheckBoxFiveListener;
import com.keyboard.core.CheckBoxFourListener;
import com.keyboard.core.CheckBoxMidListener;
import com.keyboard.core.CheckBoxThreeListener;
import com.keyboard.core.ColorPickedListener;
import com.keyboard.core.FollowClickListener;
import com.keyboard.core.HeightSeekBarListener;
import com.keyboard.core.KeyboardSettings;
import com.keyboard.core.LandHeightSeekBarListener;
import com.keyboard.core.PreviewColorClickListener;
import com.keyboard.core.SettingBackClickListener;
import com.keyboard.core.SettingMenuClickListener;
import com.keyboard.core.SettingMenuItemClickListener;
import com.keyboard.core.TextColorClickListener;
import com.keyboard.core.colorpicker.ColorPickerDialog;

public class SettingKeypadActivity extends Activity
{
	/**
	 * Default shared preferences and a single editor, both obtained once in onCreate; applyColor
	 * writes through this editor.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public ImageButton backButton, settingButton;
	public CheckBox checkBoxEnabled, checkBoxMid, checkBoxThree, checkBoxFour, checkBoxFive;
	public SeekBar alphaSeekBar, heightSeekBar, landHeightSeekBar;
	public AdView adView;
	/**
	 * Labels for the overflow popup; the popup's row positions follow this order.
	 */
	public String menuItems[] = {
		"Tell Your Friend" ,
		"Rate Us"
	};
	public View textColorView, previewColorView;
	/**
	 * Colour value shared with the picker: it is passed in as the starting colour and read by
	 * applyColor. It starts as yellow (0xFFFFFF00).
	 */
	public int color = Color.YELLOW;
	/**
	 * One third of the display height in pixels, set in onCreate as the base of the default
	 * portrait height; a 1920-pixel-tall display gives 640.
	 */
	public int popupHeight = 0;
	/**
	 * Half the display width in pixels, the base of the default landscape height; a
	 * 1080-pixel-wide display gives 540.
	 */
	public int halfWidth = 0;


	/**
	 * Read from the "backflg" extra; when true, back navigation first starts MainActivity.
	 */
	public boolean backFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_keypad_activity);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		WindowManager mWinMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		mWinMgr.getDefaultDisplay().getMetrics(metrics);
		popupHeight = metrics.heightPixels / 3;
		halfWidth = metrics.widthPixels / 2;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		Intent in = getIntent();
		Bundle b = in.getExtras();

		// A missing "backflg" key reads as false, but the intent must carry an extras bundle,
		// since b is used without a check.
		backFlag = b.getBoolean("backflg");

		// Initialize all view id here
		backButton = (ImageButton) findViewById(R.id.BackButton);
		settingButton = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		checkBoxEnabled = (CheckBox) findViewById(R.id.checkBox1);
		checkBoxMid = (CheckBox) findViewById(R.id.checkBox2);
		checkBoxThree = (CheckBox) findViewById(R.id.checkBox3);
		checkBoxFour = (CheckBox) findViewById(R.id.checkBox4);
		checkBoxFive = (CheckBox) findViewById(R.id.checkBox5);
		alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);

		// Each check box mirrors one static flag. The listeners are attached only further down, so
		// these initial setChecked calls do not reach them.
		if (KeyboardSettings.autoCapsEnabled)
			checkBoxFive.setChecked(true);
		else
			checkBoxFive.setChecked(false);

		if (KeyboardSettings.suggestionsEnabled)
			checkBoxFour.setChecked(true);
		else
			checkBoxFour.setChecked(false);

		if (KeyboardSettings.previewEnabled)
			checkBoxThree.setChecked(true);
		else
			checkBoxThree.setChecked(false);

		if (KeyboardSettings.vibrateEnabled)
			checkBoxMid.setChecked(true);
		else
			checkBoxMid.setChecked(false);

		if (KeyboardSettings.keySoundEnabled)
			checkBoxEnabled.setChecked(true);
		else
			checkBoxEnabled.setChecked(false);

		// Alpha runs over 0..100 and starts at the stored alphaProgress.
		alphaSeekBar.setMax(100);

		alphaSeekBar.setProgress(KeyboardSettings.alphaProgress);

		heightSeekBar = (SeekBar) findViewById(R.id.seekBarHeight);
		// Height is picked in five steps, 0 to 4.
		heightSeekBar.setMax(4);

		KeyboardSettings.dpToPx(getApplicationContext(), 20);

		// -1 marks a portrait height that was never set. It is then seeded as popupHeight plus
		// dpToPx(20) and shown as step 1; on a 1920-pixel-tall display that is 640 + dpToPx(20).
		if (KeyboardSettings.portraitHeight == -1) {
			KeyboardSettings.portraitHeight = popupHeight + KeyboardSettings.dpToPx(getApplicationContext(), 20) * 1;
			heightSeekBar.setProgress(1);
		} else {
			heightSeekBar.setProgress(KeyboardSettings.heightProgress);
		}

		landHeightSeekBar = (SeekBar) findViewById(R.id.seekBarLandHeight);
		// Landscape height uses the same five steps.
		landHeightSeekBar.setMax(4);

		// Landscape also resets when the stored height equals its default exactly, half the width
		// plus dpToPx(20), paired with step 1 as in portrait.
		if (KeyboardSettings.landscapeHeight == -1
				|| KeyboardSettings.landscapeHeight == halfWidth
				+ KeyboardSettings.dpToPx(getApplicationContext(), 20) * 1) {
			KeyboardSettings.landscapeHeight = halfWidth
					+ KeyboardSettings.dpToPx(getApplicationContext(), 20) * 1;
			landHeightSeekBar.setProgress(1);
		} else {
			landHeightSeekBar.setProgress(KeyboardSettings.landHeightProgress);
		}

		// Set Text Color data.
		textColorView = findViewById(R.id.textColorview);
		previewColorView = findViewById(R.id.previewColorview);

		// The swatch background is replaced with roundrect and then cast to GradientDrawable, so
		// that drawable must inflate as a shape for the cast and setColor to work.
		textColorView.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable textColorUnwrappedDrawable = (GradientDrawable) textColorView.getBackground();
		// Colour strings are indexed by the current theme number and must parse with
		// Color.parseColor, e.g. "#ffff00".
		textColorUnwrappedDrawable.setColor(Color.parseColor(KeyboardSettings.textColors[KeyboardSettings.themeNo]));

		previewColorView.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable previewColorUnwrappedDrawable = (GradientDrawable) previewColorView.getBackground();
		previewColorUnwrappedDrawable.setColor(Color.parseColor(KeyboardSettings.previewColors[KeyboardSettings.themeNo]));

		// For Change text Color
		ImageButton textColorButton = (ImageButton) findViewById(R.id.textColorBtn);
		textColorButton.setOnClickListener(new TextColorClickListener(this));

		// For Change Preview Color.
		ImageButton previewTextColorButton = (ImageButton) findViewById(R.id.ChngePreviewColorBtn);
		previewTextColorButton.setOnClickListener(new PreviewColorClickListener(this));

		ImageButton FaceBookFollowerButton = (ImageButton) findViewById(R.id.FaceBookFollowerButton);
		FaceBookFollowerButton.setOnClickListener(new FollowClickListener(this));

		checkBoxFive
				.setOnCheckedChangeListener(new CheckBoxFiveListener(this));

		checkBoxFour
				.setOnCheckedChangeListener(new CheckBoxFourListener(this));

		checkBoxThree
				.setOnCheckedChangeListener(new CheckBoxThreeListener(this));

		checkBoxMid
				.setOnCheckedChangeListener(new CheckBoxMidListener(this));

		checkBoxEnabled
				.setOnCheckedChangeListener(new CheckBoxEnabledListener(this));

		alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

		backButton.setOnClickListener(new SettingBackClickListener(this));

		settingButton.setOnClickListener(new SettingMenuClickListener(this));

		heightSeekBar
				.setOnSeekBarChangeListener(new HeightSeekBarListener(this));

		landHeightSeekBar
				.setOnSeekBarChangeListener(new LandHeightSeekBarListener(this));
	}

	/**
	 * Opens the picker seeded with color. textColor goes to the dialog, while preview goes to
	 * ColorPickedListener together with this activity.
	 */
	public void showColorPicker(final boolean textColor, final boolean preview) {

		final ColorPickerDialog dialog = new ColorPickerDialog(SettingKeypadActivity.this, color,
				textColor, new ColorPickedListener(this, preview));
		dialog.dialog.show();
	}

	/**
	 * Shows menuItems in a focusable drop-down under anchorView, offset by the popup_x and popup_y
	 * dimensions. context and the window are both handed to the item listener.
	 */
	@SuppressLint({"NewApi", "Deprecation"})
	public void showThemesPopup(final Context context,
								   ImageButton anchorView)
	{
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = layoutInflater.inflate(R.layout.themespopup, null);
		final ListView menulist = (ListView) popUpView
				.findViewById(R.id.listView1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.config_menu_list,
				R.id.textdata, menuItems);
		menulist.setAdapter(adapter);

		final PopupWindow pw = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		// A non-null background together with the focusable flag lets a touch outside close the
		// popup.
		pw.setBackgroundDrawable(new BitmapDrawable());

		pw.setAnimationStyle(R.style.PauseDialogAnimation);

		pw.showAsDropDown(anchorView,
				(int) getResources().getDimension(R.dimen.popup_x),
				(int) getResources().getDimension(R.dimen.popup_y));

		menulist.setOnItemClickListener(new SettingMenuItemClickListener(this, context, pw));
	}

	/**
	 * Saves the picked colour as the current theme's text colour (textColor true) or preview
	 * colour, and shows it on that swatch.
	 */
	public void applyColor(boolean textColor) {

		// The picked value is read from the shared color field, so that field must already hold
		// the new colour when this runs.
		if (textColor) {
			// %08x prints all eight hex digits with alpha first, and the last six keep only RGB.
			// Color.YELLOW 0xFFFFFF00 gives "Current color: ffffff00" and then "#ffff00".
			String color = String.format("Current color: %08x", this.color);
			String value = "#" + color.substring(color.length() - 6, color.length());
			KeyboardSettings.textColors[KeyboardSettings.themeNo] = value;
			StringBuilder textColor1 = new StringBuilder();
			// Every theme's colour is joined with a trailing comma, so two themes give
			// "#ffffff,#ff0000,", and the result is saved under "textcolor" as one string.
			for (String itr : KeyboardSettings.textColors) {
				textColor1.append(itr);
				textColor1.append(",");
			}

			prefsEditor.putString("textcolor", textColor1.toString());
			// commit writes synchronously before the swatch is repainted.
			prefsEditor.commit();
			GradientDrawable tx = (GradientDrawable) textColorView
					.getBackground();
			// Repainting relies on textColorView still having the GradientDrawable background set
			// in onCreate.
			tx.setColor(Color.parseColor(KeyboardSettings.textColors
					[KeyboardSettings.themeNo]));
		} else {
			// Same RGB conversion as the text branch, but joined and saved under
			// "previewtextcolor" and shown on previewColorView.
			String color = String.format("Current color: %08x", this.color);
			String value = "#" + color.substring(color.length() - 6, color.length());
			KeyboardSettings.previewColors[KeyboardSettings.themeNo] = value;
			StringBuilder previewtextColor = new StringBuilder();
			for (String itr : KeyboardSettings.previewColors) {
				previewtextColor.append(itr);
				previewtextColor.append(",");
			}

			prefsEditor.putString("previewtextcolor", previewtextColor.toString());
			prefsEditor.commit();
			GradientDrawable tx = (GradientDrawable) previewColorView
					.getBackground();
			tx.setColor(Color.parseColor(KeyboardSettings.previewColors
					[KeyboardSettings.themeNo]));
		}
	}

	@Override
	public void onBackPressed()
	{
		// FLAG_ACTIVITY_NEW_TASK lets the start work from the application context;
		// super.onBackPressed then finishes this screen either way.
		if (backFlag)
		{
			Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
		}
		super.onBackPressed();
	}
}
