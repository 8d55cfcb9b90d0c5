package c.keyboard.helper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.keyboard.core.MenuActions;
import com.zenletor.keyboardtheme.MainActivity;

/**
 * The home screen's menu rows: Setting, Tell Your Friend, Rate Us.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	public MainActivity activity;
	public PopupWindow popupWindow;
	public Context context;

	public PopupItemClickListener(MainActivity activity, PopupWindow popupWindow, Context context)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuActions.onMenuRow(context, parent.getItemAtPosition(position));
		popupWindow.dismiss();
	}
}
