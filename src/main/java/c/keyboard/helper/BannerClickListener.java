package c.keyboard.helper;

import android.view.View;

import com.keyboard.core.MenuActions;
import com.zenletor.keyboardtheme.MainActivity;

/**
 * The promo banner: opens the store page of the first promoted package that is not installed.
 * The banner belongs to MainActivity's layout, so its context is the activity.
 */
public class BannerClickListener implements View.OnClickListener
{
	public MainActivity.PackageCheckTask task;

	public BannerClickListener(MainActivity.PackageCheckTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View v)
	{
		MainActivity activity = (MainActivity) v.getContext();
		MenuActions.openStorePage(activity, activity.missingPackages.get(0));
	}
}
