/*
 * Theme gallery. onCreate sets row sizes from the screen width, configures the shared image
 * loader, and lists the "themes" and "background" asset folders into URL lists. It also decodes a
 * custom keyboard image from internal storage when that file exists. ThemeAdapter draws one row
 * per theme URL, stacking the theme image over a background and marking the row that equals
 * themeNo. The background is the custom bitmap when portraitEnabled, otherwise the asset at the
 * same position. ThemeClickListener either asks for confirmation in a dialog when portrait or
 * landscape images are enabled, or saves, applies and redraws the new theme directly.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.keyboard.core.BackgroundImageLoadingListener;
import com.keyboard.core.KeyboardSettings;
import com.keyboard.core.ThemeBackClickListener;
import com.keyboard.core.ThemeDialogNoListener;
import com.keyboard.core.ThemeDialogYesListener;
import com.keyboard.core.ThemeImageLoadingListener;
import com.keyboard.core.ThemeMenuClickListener;
import com.keyboard.core.ThemeMenuItemClickListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ThemeActivity extends Activity
{

	public ImageButton backButton,settingButton;
	public ListView listView;
	public ThemeAdapter themeAdapter;
	public AdView adView;
	public String[] assetThemes,assetBackgrounds;
	/**
	 * Row sizes in pixels, chosen from screen width in onCreate: margin pads the outer layout,
	 * padding pads the bordered frame, and itemHeight sets both images.
	 */
	public int itemHeight,margin,padding;
	/**
	 * Shared by every displayImage call in the adapter.
	 */
	public DisplayImageOptions displayOptions;
	/**
	 * Decoded custom keyboard image, or null when the file is absent; it is shown instead of asset
	 * backgrounds when portraitEnabled.
	 */
	public Bitmap customBitmap=null;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public ArrayList<String>themeImageUrls = new ArrayList<String>();
	public String customImagePath = null;
	public ArrayList<String>backgroundImageUrls = new ArrayList<String>();
	public String menuItems[]={
			"Setting",
			"Tell Your Friend",
			"Rate Us"
	};
	/**
	 * Set from the "flgbool" extra; when true, back navigation starts MainActivity.
	 */
	public boolean backFlag;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_activity);

		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		Intent in =getIntent();
		Bundle b=in.getExtras();
		backFlag=b.getBoolean("flgbool");

		// Width buckets are under 480, under 700, up to and including 720, and anything wider.
		// Width 600 gives margin 10, padding 2 and itemHeight 290, while exactly 720 gives 430.
		if(KeyboardSettings.screenWidth<480) {
			margin=5;
			padding=1;
			itemHeight=197;
		}
		else if(KeyboardSettings.screenWidth<700) {
			margin=10;
			padding=2;
			itemHeight=290;
		}
		else if(KeyboardSettings.screenWidth<=720) {
			margin=10;
			padding=2;
			itemHeight=430;
		}
		else {
			margin=20;
			padding=1;
			itemHeight=600;
		}

		backButton = (ImageButton)findViewById(R.id.BackButton);
		settingButton = (ImageButton)findViewById(R.id.btnkeyboardSetting);

		backButton.setOnClickListener(new ThemeBackClickListener(this));

		settingButton.setOnClickListener(new ThemeMenuClickListener(this));

        /**
         * Initialize preferences
         */
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();


		/**
		 * Initialize image loader
		 */
		Context context = getApplicationContext();
		ImageLoader loader=ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder build=new ImageLoaderConfiguration.Builder(context);
		// Uses three loader threads, MD5-named disk cache files and one cached size per image in
		// memory. LIFO makes the newest requests, such as rows just scrolled into view, load
		// first.
		build.threadPoolSize(3);
		build.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		build.denyCacheImageMultipleSizesInMemory();
		build.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoaderConfiguration config=build.build();
		loader.init(config);

		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();

		// Resource id 0 means no placeholder while loading; an empty URI shows green and a failed
		// load black. RGB_565 uses two bytes per pixel instead of four by dropping alpha.
		builder.showImageOnLoading(0);
		builder.showImageForEmptyUri(new ColorDrawable(Color.GREEN));
		builder.showImageOnFail(new ColorDrawable(Color.BLACK));
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);

		displayOptions = builder.build();

		try
		{
			assetThemes = this.getAssets().list("themes");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Each file name under themes becomes one row's URL, in the order list returns them.
		for (int count = 0; count < assetThemes.length; count++)
		    themeImageUrls.add("assets://themes/" + assetThemes[count]);

		try
		{
			assetBackgrounds = this.getAssets().list("background");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// This list must have at least as many entries as themeImageUrls, because getView reads
		// both at the same position when portraitEnabled is false.
		for (int count = 0; count < assetBackgrounds.length; count++)
			backgroundImageUrls.add("assets://background/" + assetBackgrounds[count]);

		listView = (ListView)findViewById(R.id.listView1);
		themeAdapter = new ThemeAdapter();
		listView.setAdapter(themeAdapter);
		// Rows are laid out after onCreate returns, so customBitmap, decoded below, is ready by
		// the first getView.
		listView.setOnItemClickListener(new ThemeClickListener());

        /**
         * Get custom image if it exists
         */
		File image = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
		if (image.exists()) {
			customImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoded as ARGB_8888, unlike the RGB_565 loader options, so the custom image keeps
			// its alpha.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    customBitmap = BitmapFactory.decodeFile(customImagePath, options);

		}
	}

	@SuppressLint({ "NewApi", "Deprecation" })
	public void showMenuPopup(final Context context,ImageButton anchorView)
	{
		LayoutInflater layoutInflater
				= (LayoutInflater)getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popUpView = layoutInflater.inflate(R.layout.themespopup, null);
		final  ListView menulist = (ListView)popUpView.findViewById(R.id.listView1);

		ArrayAdapter<String> adapter=new ArrayAdapter<>(getApplicationContext(), R.layout.config_menu_list, R.id.textdata, menuItems);
		menulist.setAdapter(adapter);

		final PopupWindow pw = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());

		pw.setAnimationStyle(R.style.PauseDialogAnimation);

		pw.showAsDropDown(anchorView, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));

		menulist.setOnItemClickListener(new ThemeMenuItemClickListener(this, pw, context));
	}

	/**
	 * Count and items come from themeImageUrls, and the id is simply the position.
	 */
	public class ThemeAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return themeImageUrls.size();
		}

		@Override
		public Object getItem(int i)
		{
			return themeImageUrls.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup)
		{
			LinearLayout myLinearLayout = new LinearLayout(getApplicationContext());
			// The outer layout pads by margin, and the inner RelativeLayout carries the border and
			// holds the stacked images.
			myLinearLayout.setPadding(margin, margin, margin, margin);

			RelativeLayout myRelativeLayout = new RelativeLayout(getApplicationContext());
			myRelativeLayout.setGravity(Gravity.CENTER);

			ImageView keyboardImage = new ImageView(getApplicationContext());
			ImageView backgroundImage = new ImageView(getApplicationContext());

			keyboardImage.setScaleType(ImageView.ScaleType.FIT_XY);
			backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

			keyboardImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight));
			backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight));

			// Both images share the same size and FIT_XY scaling. backgroundImage is added first,
			// so keyboardImage draws over it.
			ImageLoader.getInstance().displayImage(themeImageUrls.get(position), keyboardImage, displayOptions, new ThemeImageLoadingListener(this));

			// With portraitEnabled, every row shows the same custom bitmap, or nothing if it is
			// null; otherwise the asset background at this row's position loads.
			if (KeyboardSettings.portraitEnabled)
				backgroundImage.setImageBitmap(customBitmap);
			else
			ImageLoader.getInstance().displayImage(backgroundImageUrls.get(
					position), backgroundImage, displayOptions, new BackgroundImageLoadingListener(this));

			myRelativeLayout.addView(backgroundImage);
			myRelativeLayout.addView(keyboardImage);

			ImageView selectedImage = new ImageView(getApplicationContext());
			selectedImage.setBackgroundResource(R.drawable.selectedthemeimage);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// The current theme's row gets the top-right marker, the white_border1 frame and
			// padding+5 (7 px when padding is 2); other rows use white_border and padding alone.
			if (position == KeyboardSettings.themeNo) {
				selectedImage.setLayoutParams(relativeParams);
				myRelativeLayout.addView(selectedImage);

				myRelativeLayout.setBackgroundResource(R.drawable.white_border1);
				myRelativeLayout.setPadding(padding + 5, padding + 5, padding + 5, padding + 5);
			}
			else
			{
				myRelativeLayout.setBackgroundResource(R.drawable.white_border);
				myRelativeLayout.setPadding(padding, padding, padding, padding);
			}
			myLinearLayout.addView(myRelativeLayout);
			return myLinearLayout;
		}
	}

	public class ThemeClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l)
		{
			// themeNo is reloaded from "theme_no" (default 0), so the comparison below uses the
			// saved theme.
			KeyboardSettings.themeNo = prefs.getInt("theme_no", 0);
			// With either custom image mode on, the choice goes through a Yes/No dialog whose
			// listeners get this listener and the tapped position; nothing is saved in this
			// branch.
			if(KeyboardSettings.portraitEnabled|| KeyboardSettings.landscapeEnabled)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(ThemeActivity.this);
				builder.setMessage(getResources().getString(R.string.backgroundMsg));
				builder.setCancelable(true);
				builder.setPositiveButton("Yes", new ThemeDialogYesListener(this, position));

				builder.setNegativeButton("No", new ThemeDialogNoListener(this, position));

				builder.create().show();
			}
			else
			{
				prefsEditor.putInt("theme_no", position);
				prefsEditor.commit();
				// The preference is written first either way, but applyTheme runs only when the
				// tapped theme differs from the saved one.
				if (KeyboardSettings.themeNo != position) {
					KeyboardSettings.applyTheme(getApplicationContext(), position);
				}
				KeyboardSettings.themeNo = position;
				// Redrawing moves the selection marker to the new row.
				themeAdapter.notifyDataSetChanged();
			}

		}
	}
	@Override
	public void onBackPressed()
	{
		// When backFlag is set, MainActivity starts from the application context before super
		// finishes this screen.
		if(backFlag)
		{
			Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(mainIntent);
		}
		super.onBackPressed();
	}
}
