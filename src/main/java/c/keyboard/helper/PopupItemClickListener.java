package c.keyboard.helper;

import android.content.Context;
import android.widget.PopupWindow;

import com.keyboard.core.MenuRowClickListener;
import com.zenletor.keyboardtheme.MainActivity;

/**
 * The home screen's menu rows: Setting, Tell Your Friend, Rate Us.
 */
public class PopupItemClickListener extends MenuRowClickListener
{
	public PopupItemClickListener(MainActivity activity, PopupWindow popupWindow, Context context)
	{
		super(context, popupWindow);
	}
}
