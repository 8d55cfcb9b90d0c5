package c.keyboard.helper.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenletor.keyboardtheme.MainActivity;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PromoTest
{
	String P = "com.example.promo.";
	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	MainActivity home;

	@Before
	public void setUp()
	{
		// Each AsyncTask runs at once on the calling thread, so show() returns with the package
		// list already handled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PackageLister.baseUrl = "http://127.0.0.1:8000/";
	}

	View show()
	{
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		return home.bannerImage;
	}

	@Test
	public void banner() throws Exception
	{
		assertTrue(show().getVisibility() == View.VISIBLE && home.jellyAnimation.hasStarted() && prefs.getBoolean("pkgload", false));
		assertEquals(new HashSet<>(Arrays.asList(P + "puzzle", P + "racing")), prefs.getStringSet("addBanner", null));
		// The image still arrives later, so this polls up to 250 times, 20 ms apart (about 5 s).
		// Each pass idles the main looper so that posted results are delivered.
		for (int i = 0; i < 250 && !(home.bannerImage.getDrawable() instanceof BitmapDrawable); i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(home.bannerImage.getDrawable() instanceof BitmapDrawable);
		// The memory cache should hold a key made of puzzle's image URL followed by an underscore.
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().toString().contains("127.0.0.1:8000/" + P + "puzzle.jpg_"));
	}

	@Test
	public void tap()
	{
		show().performClick();
		// The tap is expected to open puzzle's Play Store details page.
		assertEquals("https://play.google.com/store/apps/details?id=" + P + "puzzle", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void noBanner()
	{
		for (String n : new String[] {"puzzle", "racing"})
		{
			PackageInfo p = new PackageInfo();
			p.packageName = P + n;
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		// The default of true makes this pass only if pkgload was actually saved as false, since
		// both promo packages are installed.
		assertFalse(show().hasOnClickListeners() || prefs.getBoolean("pkgload", true));
		shadowOf(app.getPackageManager()).deletePackage(P + "racing");
		// Port 9 on localhost is expected to serve nothing. Clearing the preferences removes what
		// the first show() saved.
		PackageLister.baseUrl = "http://127.0.0.1:9/";
		prefs.edit().clear().commit();
		assertFalse(show().hasOnClickListeners() || prefs.getBoolean("pkgload", true));
		// With no active network, the banner is expected to be hidden entirely.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, show().getVisibility());
	}
}
