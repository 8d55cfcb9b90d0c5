package keyboard.ui.helpers;

import android.content.Context;
import android.widget.PopupWindow;

import com.keyboard.core.MenuRowClickListener;
import com.zenletor.keyboardtheme.MonSetImageActivity;

/**
 * The photo screen's menu rows: Setting, Tell Your Friend, Rate Us.
 */
public class MenuItemClickListener extends MenuRowClickListener
{
	public MenuItemClickListener(MonSetImageActivity activity, PopupWindow popupWindow, Context context)
	{
		super(context, popupWindow);
	}
}
