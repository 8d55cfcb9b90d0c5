package keyboard.ui.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * The photo source chosen in the "Photo" dialog: 0 Gallery (result 98, a content URI), 1 Camera
 * (result 99, the photo written to tempPhotoFile).
 */
public class PhotoSourceClickListener implements DialogInterface.OnClickListener
{
	public MonSetImageActivity activity;

	public PhotoSourceClickListener(MonSetImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 98);
		} else
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(MonSetImageActivity.tempPhotoFile));
			activity.startActivityForResult(intent, 99);
		}
	}
}
