package com.keyboard.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * A row of a screen's menu popup, acted on by its text through MenuActions; the popup closes.
 */
public class MenuRowClickListener implements AdapterView.OnItemClickListener
{
	public Context context;
	public PopupWindow popup;

	public MenuRowClickListener(Context context, PopupWindow popup)
	{
		this.context = context;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuActions.onMenuRow(context, parent.getItemAtPosition(position));
		popup.dismiss();
	}
}
