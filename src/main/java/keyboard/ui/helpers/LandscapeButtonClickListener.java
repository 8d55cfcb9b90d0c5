/*
 * The activity's landscape field is set before refreshLayout(true). ExtraButtonClickListener reads
 * the same field to choose which photo to drop. PortraitButtonClickListener does the mirror image
 * of this.
 */
package keyboard.ui.helpers;

import android.view.View;
import android.widget.ImageButton;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * Shows the landscape keyboard in the preview and marks the landscape button selected.
 */
public class LandscapeButtonClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;
	public ImageButton portraitButton, landscapeButton;

	public LandscapeButtonClickListener(MonSetImageActivity activity, ImageButton portraitButton, ImageButton landscapeButton)
	{
		this.activity = activity;
		this.portraitButton = portraitButton;
		this.landscapeButton = landscapeButton;
	}

	@Override
	public void onClick(View v)
	{
		activity.landscape = true;
		// The two buttons' selected states swap after the preview is redrawn.
		activity.refreshLayout(true);
		portraitButton.setSelected(false);
		landscapeButton.setSelected(true);
	}
}
