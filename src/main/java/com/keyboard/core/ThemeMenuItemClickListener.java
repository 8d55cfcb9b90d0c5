package com.keyboard.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenletor.keyboardtheme.ThemeActivity;

/**
 * A row of the menu popup of ThemeActivity, acted on by its text; the popup closes.
 */
public class ThemeMenuItemClickListener implements AdapterView.OnItemClickListener
{
	public ThemeActivity activity;
	public PopupWindow popup;
	public Context context;

	public ThemeMenuItemClickListener(ThemeActivity activity, PopupWindow popup, Context context)
	{
		this.activity = activity;
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuActions.onMenuRow(context, parent.getItemAtPosition(position));
		popup.dismiss();
	}
}
