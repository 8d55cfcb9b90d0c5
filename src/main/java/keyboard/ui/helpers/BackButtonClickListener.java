package keyboard.ui.helpers;

import android.view.View;

import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * The photo screen's back button: leaves as the Back key does.
 */
public class BackButtonClickListener implements View.OnClickListener
{
	public MonSetImageActivity activity;

	public BackButtonClickListener(MonSetImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
