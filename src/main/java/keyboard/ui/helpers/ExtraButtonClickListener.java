package keyboard.ui.helpers;

import android.view.View;

import com.keyboard.core.KeyboardSettings;
import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * The "Remove" button: drops the photo of the orientation shown and puts the theme's background
 * back on the keyboard.
 */
public class ExtraButtonClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;

	public ExtraButtonClickListener(MonSetImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.landscape)
		{
			KeyboardSettings.landscapeEnabled = false;
			activity.prefsEditor.putBoolean("landscapeEnabled", false);
		} else
		{
			KeyboardSettings.portraitEnabled = false;
			activity.prefsEditor.putBoolean("portraitEnabled", false);
		}
		activity.prefsEditor.commit();
		KeyboardSettings.createKeyboardImage(activity, activity.prefs.getInt("theme_no", 0));
		activity.refreshLayout(activity.landscape);
	}
}
