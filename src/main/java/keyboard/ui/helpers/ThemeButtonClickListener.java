package keyboard.ui.helpers;

import android.app.AlertDialog;
import android.view.View;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * The "Photo" button: asks whether the photo comes from the gallery or the camera.
 */
public class ThemeButtonClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;
	public String[] sources = { "Gallery", "Camera" };

	public ThemeButtonClickListener(MonSetImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity)
				.setTitle("Choose a photo")
				.setItems(sources, new PhotoSourceClickListener(activity))
				.show();
	}
}
