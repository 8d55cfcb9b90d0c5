package keyboard.ui.helpers;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.keyboard.core.MenuActions;
import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * A row of the photo screen's menu popup: Setting, Tell Your Friend or Rate Us.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	public MonSetImageActivity activity;
	public PopupWindow popupWindow;
	public Context context;

	public MenuItemClickListener(MonSetImageActivity activity, PopupWindow popupWindow, Context context)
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
