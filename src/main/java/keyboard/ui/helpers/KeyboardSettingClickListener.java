package keyboard.ui.helpers;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * Opens the photo screen's menu popup under the clicked button.
 */
public class KeyboardSettingClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;

	public KeyboardSettingClickListener(MonSetImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showThemePopup(activity, (ImageButton) v);
	}
}
