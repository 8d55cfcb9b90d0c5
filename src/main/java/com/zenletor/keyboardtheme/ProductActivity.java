/*
 * onCreate decodes the temp photo shrunk toward the keyboard's size, cuts its centre to the
 * keyboard's aspect ratio and keeps the result in croppedBitmap. Apply writes that crop as a PNG
 * into the files directory, under the name NInputMethodX loads for the orientation. It then sets
 * that orientation's enabled flag in both KeyboardSettings and the preferences. Each way out sets
 * a result, and RESULT_OK comes only from Apply.
 */
package com.zenletor.keyboardtheme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.keyboard.core.KeyboardSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows MonSetImageActivity.tempPhotoFile cut to the keyboard's shape (extra "flg": landscape).
 * Apply makes the centre crop the keyboard's background for that orientation; back cancels.
 */
public class ProductActivity extends Activity implements View.OnClickListener
{
	public boolean landscape;
	public Bitmap croppedBitmap;
	public ImageView photoView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_activity);
		landscape = getIntent().getBooleanExtra("flg", false);
		photoView = (ImageView) findViewById(R.id.productImage);
		findViewById(R.id.applyButton).setOnClickListener(this);
		findViewById(R.id.productBackButton).setOnClickListener(this);

		// The keyboard is as wide as the screen and keyboard_height (or land_keyboard_height) high.
		int width = KeyboardSettings.screenWidth;
		// A saved width of 0 is taken as unknown, so the display's own width is used.
		if (width == 0)
			width = getResources().getDisplayMetrics().widthPixels;
		int height = (int) getResources().getDimension(landscape ? R.dimen.land_keyboard_height : R.dimen.keyboard_height);

		String path = MonSetImageActivity.tempPhotoFile.getAbsolutePath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the photo's size. calculateInSampleSize needs that size to
		// pick a power-of-two shrink; the tests show 4000x3000 toward 1000x700 gives 4.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = KeyboardSettings.calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap photo = BitmapFactory.decodeFile(path, options);
		// If the file can't be decoded, the screen ends as cancelled.
		if (photo == null)
		{
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// The largest centre part with the keyboard's width to height ratio.
		int cropWidth = photo.getWidth();
		// For example, a 1000x800 photo and a 720x300 keyboard give 1000*300/720 = 416. That fits,
		// so the crop is 1000x416 starting at y 192. A result taller than the photo switches to
		// full height and a scaled width.
		int cropHeight = cropWidth * height / width;
		if (cropHeight > photo.getHeight())
		{
			cropHeight = photo.getHeight();
			cropWidth = cropHeight * width / height;
		}
		croppedBitmap = Bitmap.createBitmap(photo, (photo.getWidth() - cropWidth) / 2,
				(photo.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
		photoView.setImageBitmap(croppedBitmap);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.applyButton:
				try
				{
					FileOutputStream out = new FileOutputStream(new File(getFilesDir(),
							landscape ? "keyboard_image_land.png" : "keyboard_image.png"));
					// PNG is lossless, so the quality value of 100 has no effect.
					croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				if (landscape)
					KeyboardSettings.landscapeEnabled = true;
				else
					KeyboardSettings.portraitEnabled = true;
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putBoolean(landscape ? "landscapeEnabled" : "portraitEnabled", true).commit();
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.productBackButton:
				onBackPressed();
				break;
			default: break;
		}
	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
}
