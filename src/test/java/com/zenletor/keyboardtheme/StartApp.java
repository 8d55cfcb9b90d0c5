/*
 * Takes three screenshots of the app in the order a user would meet it: the launch screen, then
 * the screen it opens, then the keyboard under a text field. Each stage has to settle before save,
 * because save draws whatever the views show at that moment. settle advances the main looper in
 * virtual time. The async-task override lets background work run on real threads during the short
 * sleeps inside each step of settle.
 */
package com.zenletor.keyboardtheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the Android host would, in Robolectric: the launcher activity the manifest
 * names, the activity it starts after the splash delay, and the keyboard bound to a text field.
 * Saves target/screens/splash.png, home.png and keyboard.png. Not a test: run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		// Runs each async task on a fresh thread, so background loading goes ahead while settle
		// advances the looper.
		ShadowPausedAsyncTask.overrideExecutor(new Executor()
		{
			public void execute(Runnable r)
			{
				new Thread(r).start();
			}
		});
		// The device's own keyboard is the default input method until the user picks this one.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		settle(200);
		save(splash, "splash");
		// Advances 5 s so the launch screen's delay passes and it records the next activity start.
		settle(5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds the target named by the recorded intent and hands it that intent, so its extras
		// arrive as on a device.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Robolectric does not give the window focus, so focus-dependent setup is triggered by
		// hand.
		home.onWindowFocusChanged(true);
		settle(3000);
		save(home, "home");

		// The user picks this keyboard; the device then holds it as the default input method.
		ComponentName ime = new ComponentName(home, NInputMethodX.class);
		Settings.Secure.putString(home.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.flattenToShortString());
		Activity notes = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(notes);
		root.setOrientation(LinearLayout.VERTICAL);
		EditText field = new EditText(notes);
		field.setHint("Type here");
		root.addView(field);
		notes.setContentView(root);
		InputMethodService service = Robolectric.setupService(NInputMethodX.class);
		EditorInfo info = new EditorInfo();
		info.packageName = notes.getPackageName();
		InputConnection ic = field.onCreateInputConnection(info);
		// doStartInput is not public; calling it binds the field's connection and editor info to
		// the service, as the framework does when a field gains focus.
		Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
		doStartInput.setAccessible(true);
		doStartInput.invoke(service, ic, info, false);
		// The input view is made only after input has started, then placed under the field so a
		// single screenshot shows both.
		View keyboard = service.onCreateInputView();
		root.addView(keyboard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		service.onStartInputView(info, false);
		settle(500);
		save(notes, "keyboard");
	}

	/**
	 * Each pass sleeps 20 ms of real time, then moves the looper 100 ms, so results posted by
	 * background threads are picked up. For example, 5000 gives 50 passes and about 1 s of real
	 * time.
	 */
	private static void settle(long millis) throws InterruptedException
	{
		for (long t = 0; t < millis; t += 100)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void save(Activity activity, String name) throws Exception
	{
		View view = activity.getWindow().getDecorView();
		// createBitmap rejects a width or height of zero, so the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
