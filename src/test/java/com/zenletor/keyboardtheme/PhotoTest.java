/*
 * Robolectric tests of MonSetImageActivity, the screen for choosing a keyboard photo. They cover
 * the portrait and landscape previews, the settings menu and back button, and the pick, preview
 * and apply path for gallery and camera photos. open() sets the static screen width, clears both
 * photo flags, saves theme 3 and writes its image, then starts the screen as if it was not reached
 * from a notification. photo() goes from the chooser dialog through the pick result to the
 * ProductActivity request. press() runs ProductActivity and feeds its result code back with the
 * same intent, as onActivityResult would receive it.
 */
package com.zenletor.keyboardtheme;

import static android.app.Activity.*;
import static com.keyboard.core.KeyboardSettings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest
{
	Context ctx = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	/**
	 * The portrait path is the landscape path with "_land" removed.
	 */
	String land = ctx.getFilesDir() + "/keyboard_image_land.png", port = land.replace("_land", "");
	MonSetImageActivity a;

	@Before
	public void open()
	{
		screenWidth = 720;
		portraitEnabled = landscapeEnabled = false;
		prefs.edit().putInt("theme_no", 3).commit();
		createKeyboardImage(ctx, 3);
		a = Robolectric.buildActivity(MonSetImageActivity.class, new Intent().putExtra("NotificationFlg", false)).setup().get();
	}

	// Preview image file, Remove shown
	String shown()
	{
		// Gives the path the preview bitmap was decoded from, followed by the remove button's
		// visibility; for example, port + "false" when no photo is applied.
		return shadowOf(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_image)).getDrawable()).getBitmap()).getCreatedFromPath() + (a.findViewById(R.id.button3).getVisibility() == View.VISIBLE);
	}

	String size(Object f)
	{
		// Gives the width and height of the decoded file as "WxH".
		Bitmap b = BitmapFactory.decodeFile(f.toString());
		return b.getWidth() + "x" + b.getHeight();
	}

	Intent photo(int which, Intent data)
	{
		a.findViewById(R.id.button1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// Chooser item 0 (gallery) uses request code 98 and item 1 (camera) uses 99.
		assertEquals(98 + which, pick.requestCode);
		shadowOf(a).receiveResult(pick.intent, RESULT_OK, data);
		pick = shadowOf(a).getNextStartedActivityForResult();
		// Once the pick result arrives, the screen requests ProductActivity with code 7.
		assertEquals(7, pick.requestCode);
		return pick.intent;
	}

	void press(Intent product, int button, int result)
	{
		Activity p = Robolectric.buildActivity(ProductActivity.class, product).setup().get();
		p.findViewById(button).performClick();
		assertEquals(result, shadowOf(p).getResultCode());
		shadowOf(a).receiveResult(product, result, null);
	}

	@Test
	public void switchMenuBack()
	{
		View preview = a.findViewById(R.id.keyboardPreview), landButton = a.findViewById(R.id.landscapeButton);
		// The keyboard overlay uses the transparent drawable for theme 3.
		assertEquals(R.drawable.kbd_trans3, shadowOf(a.findViewById(R.id.iv_keyboard).getBackground()).getCreatedFromResId());
		assertEquals(port + false, shown());
		landButton.performClick();
		assertTrue(landButton.isSelected());
		// In landscape, the preview height comes from the land_keyboard_height dimension.
		assertEquals(a.getResources().getDimensionPixelSize(R.dimen.land_keyboard_height), preview.getLayoutParams().height);
		assertEquals(land + false, shown());
		a.findViewById(R.id.potraitButton).performClick();
		assertFalse(landButton.isSelected());

		a.findViewById(R.id.btnkeyboardSetting).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		assertFalse(menu.isShowing());
		assertEquals(SettingKeypadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.BackButton).performClick();
		assertTrue(a.isFinishing());
		// Back finishes the screen with RESULT_OK.
		assertEquals(RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void galleryToPortrait() throws Exception
	{
		Uri uri = Uri.parse("content://media/5");
		File big = new File(ctx.getCacheDir(), "big.jpg");
		OutputStream out = new FileOutputStream(big);
		Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The content URI serves the 1600x1200 JPEG written above.
		shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(uri, () -> { try { return new FileInputStream(big); } catch (IOException e) { throw new UncheckedIOException(e); } });
		// read at half its size: 720x600 is asked for
		screenHeight = 700;
		Intent product = photo(0, new Intent().setData(uri));
		// The temporary file keeps the whole decoded 800x600 image.
		assertEquals("800x600", size(MonSetImageActivity.tempPhotoFile));
		// Cancelling in ProductActivity leaves the portrait image as it was and keeps the remove
		// button hidden.
		press(product, R.id.productBackButton, RESULT_CANCELED);
		assertEquals(port + false, shown());
		press(product, R.id.applyButton, RESULT_OK);
		// Applying keeps the full 800 px width and crops the height to 244 px.
		assertEquals("800x244", size(port));
		assertTrue(portraitEnabled && prefs.getBoolean("portraitEnabled", false));
		assertEquals(port + true, shown());
	}

	@Test
	public void cameraTurnedToLandscapeThenRemoved() throws Exception
	{
		// The camera path's media requests are answered by the test provider.
		Robolectric.setupContentProvider(ReminderTest.Device.class, "media");
		// Portrait is switched on, so the removal below can show that it is left alone.
		portraitEnabled = true;
		a.findViewById(R.id.landscapeButton).performClick();
		File t = MonSetImageActivity.tempPhotoFile;
		OutputStream out = new FileOutputStream(t);
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ExifInterface exif = new ExifInterface(t.getPath());
		// EXIF orientation 6 means the stored image must be turned 90 degrees clockwise, so
		// 800x600 becomes 600x800.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		Intent product = photo(1, null);
		assertEquals("600x800", size(t));
		press(product, R.id.applyButton, RESULT_OK);
		// 720x160 keyboard: centre of the turned photo
		assertEquals("600x133", size(land));
		assertTrue(landscapeEnabled);
		assertEquals(land + true, shown());

		a.findViewById(R.id.button3).performClick();
		// Remove clears the landscape flag in memory and in preferences but leaves portrait on.
		assertFalse(landscapeEnabled || prefs.getBoolean("landscapeEnabled", true) || !portraitEnabled);
		// The landscape file goes back to the theme 3 background, with the same length as its
		// asset.
		assertEquals(ctx.getAssets().openFd("background/background3.png").getLength(), new File(land).length());
		assertEquals(land + false, shown());
	}
}
