package c.keyboard.helper;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import c.b.a.i;
import com.zenletor.keyboardtheme.MainActivity;

/**
 * The rating dialog's answer: at or above the threshold the store page opens, below it the user
 * is thanked.
 */
public class RatingListener implements i.c
{
	public MainActivity activity;

	public RatingListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(i dialog, float rating, boolean thresholdCleared)
	{
		if (thresholdCleared)
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.builder.e)));
		else
			Toast.makeText(activity, "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
	}
}
