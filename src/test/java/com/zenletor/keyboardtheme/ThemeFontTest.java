/*
 * Checks the font list and theme list activities against KeyboardSettings, the default shared
 * preferences and the background files kept in the app's files directory. reset rebuilds the
 * shared ImageLoader and the settings before each test, so earlier tests leave nothing behind. row
 * and same are helpers: row reaches into an adapter row, and same compares an asset's bytes with a
 * file. answer drives the dialog that the photo test opens by tapping row 2 while a custom photo
 * is set.
 */
package com.zenletor.keyboardtheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;

import com.keyboard.core.*;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.file.Files;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ThemeFontTest
{
	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Portrait and landscape keyboard backgrounds, which a theme tap overwrites with a copy of its
	 * asset.
	 */
	File image = new File(app.getFilesDir(), "keyboard_image.png"), land = new File(app.getFilesDir(), "keyboard_image_land.png");

	@Before
	public void reset()
	{
		// The loader is a singleton, so it is destroyed here to let each activity initialise it
		// again.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		KeyboardSettings.loadSettings(app);
		// Fixed width so row and image sizes do not depend on the emulated screen.
		KeyboardSettings.screenWidth = 720;
	}

	ThemeActivity theme()
	{
		return Robolectric.buildActivity(ThemeActivity.class, new Intent().putExtra("flgbool", false)).setup().get();
	}

	ViewGroup row(ThemeActivity a, int i)
	{
		// The adapter's row wraps an inner group: child 0 is the background, child 1 the theme
		// preview, and the selected row has a third child.
		return (ViewGroup) ((ViewGroup) a.themeAdapter.getView(i, null, a.listView)).getChildAt(0);
	}

	void same(String asset, File file) throws Exception
	{
		assertArrayEquals(app.getAssets().open(asset).readAllBytes(), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void fontRowsShowTheirFontAndTapSelects()
	{
		TextFontActivity a = Robolectric.buildActivity(TextFontActivity.class, new Intent().putExtra("fontflg", false)).setup().get();
		ListView list = a.findViewById(R.id.fontlist);
		assertEquals(KeyboardSettings.fontAssets.length, list.getCount());
		for (int i = 0; i < list.getCount(); i++)
		{
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			assertEquals(a.fontNames.get(i), row.getText().toString());
			Typeface face = row.getTypeface();
			// Row 0 uses the bold system face, which has no family description. Every other row
			// should carry the asset path of its own font.
			assertEquals(i == 0 ? Typeface.DEFAULT_BOLD : KeyboardSettings.fontAssets[i], i == 0 ? face : ((ShadowTypeface) Shadow.extract(face)).getFontDescription().familyName);
			assertEquals(i == 0, row.getCompoundDrawables()[2] != null);
		}
		// getChildAt counts only laid-out rows, so at least four must be visible.
		list.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, prefs.getInt("font_no", 0));
		assertNull(((TextView) list.getChildAt(0)).getCompoundDrawables()[2]);
		assertNotNull(((TextView) list.getChildAt(3)).getCompoundDrawables()[2]);
		a.findViewById(R.id.BackButton).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void themeRowsLoadAndLogFailures() throws Exception
	{
		// With theme 1 selected, only row 1 should have the extra third child.
		KeyboardSettings.themeNo = 1;
		ThemeActivity a = theme();
		ImageLoader loader = ImageLoader.getInstance();
		assertEquals(7, a.listView.getCount());
		for (int i = 0; i < 7; i++)
		{
			ViewGroup row = row(a, i);
			assertTrue(loader.getLoadingUriForView((ImageView) row.getChildAt(0)).startsWith("assets://background/background" + i + ".png_"));
			assertTrue(loader.getLoadingUriForView((ImageView) row.getChildAt(1)).startsWith("assets://themes/theme" + i + ".png_"));
			assertEquals(i == 1 ? 3 : 2, row.getChildCount());
		}
		ImageView shown = (ImageView) row(a, 0).getChildAt(1);
		ImageView probe = new ImageView(a);
		// Loads an asset that does not exist, so the listener logs a failure.
		ImageLoader.getInstance().displayImage("assets://themes/none.png", probe, a.displayOptions, new ThemeImageLoadingListener(a.themeAdapter));
		// Waits up to 500 × 10 ms for the real preview to arrive and for the failure to be logged.
		for (int t = 0; t < 500 && (shown.getDrawable() == null || ShadowLog.getLogsForTag("ThemeImageLoadingListener").isEmpty()); t++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The loader holds the view weakly and drops the failure event of a collected view.
		Reference.reachabilityFence(probe);
		assertNotNull(shown.getDrawable());
		assertTrue(ShadowLog.getLogsForTag("ThemeImageLoadingListener").get(0).msg.contains("themes/none.png"));
	}

	@Test
	public void tapSavesAndAppliesTheTheme() throws Exception
	{
		ThemeActivity a = theme();
		a.listView.performItemClick(null, 3, 3);
		assertEquals(3, prefs.getInt("theme_no", 0));
		assertEquals(3, row(a, 3).getChildCount());
		// A tap copies the theme's background to both orientation files.
		same("background/background3.png", image);
		same("background/background3.png", land);
		a.findViewById(R.id.BackButton).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void photoDialogYesDropsItNoKeepsIt() throws Exception
	{
		// A theme image written as the portrait photo; with portraitEnabled set, row 2 shows the
		// decoded custom bitmap.
		Files.write(image.toPath(), app.getAssets().open("themes/theme6.png").readAllBytes());
		prefs.edit().putBoolean("portraitEnabled", true).commit();
		KeyboardSettings.portraitEnabled = true;
		ThemeActivity a = theme();
		assertNotNull(a.customBitmap);
		assertSame(a.customBitmap, ((BitmapDrawable) ((ImageView) row(a, 2).getChildAt(0)).getDrawable()).getBitmap());
		answer(a, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs.getBoolean("portraitEnabled", false));
		same("themes/theme6.png", image);
		answer(a, AlertDialog.BUTTON_POSITIVE);
		// Yes must clear the flag both in memory and in prefs, then apply theme 2.
		assertFalse(KeyboardSettings.portraitEnabled || prefs.getBoolean("portraitEnabled", true));
		assertEquals(2, prefs.getInt("theme_no", 0));
		same("background/background2.png", image);
		// Landscape photo, current theme tapped: Yes still restores its background.
		Files.write(land.toPath(), new byte[1]);
		KeyboardSettings.landscapeEnabled = true;
		answer(a, AlertDialog.BUTTON_POSITIVE);
		assertFalse(KeyboardSettings.landscapeEnabled);
		same("background/background2.png", land);
	}

	void answer(ThemeActivity a, int button)
	{
		a.listView.performItemClick(null, 2, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.backgroundMsg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idles the looper so the work posted by the click runs before the caller checks its
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
