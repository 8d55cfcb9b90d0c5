/*
 * The activity's landscape field is cleared before refreshLayout(false). ExtraButtonClickListener
 * reads the same field to choose which photo to drop. LandscapeButtonClickListener does the mirror
 * image of this.
 */
package keyboard.ui.helpers;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * Shows the portrait keyboard in the preview and marks the portrait button selected.
 */
public class PortraitButtonClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;
	public ImageButton portraitButton, landscapeButton;

	public PortraitButtonClickListener(MonSetImageActivity activity, ImageButton portraitButton, ImageButton landscapeButton)
	{
		this.activity = activity;
		this.portraitButton = portraitButton;
		this.landscapeButton = landscapeButton;
	}

	@Override
	public void onClick(View v)
	{
		activity.landscape = false;
		// The two buttons' selected states swap after the preview is redrawn.
		activity.refreshLayout(false);
		portraitButton.setSelected(true);
		landscapeButton.setSelected(false);
	}
}
