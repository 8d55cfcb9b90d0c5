package com.keyboard.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * A row of the setting screen's menu popup (activity.menuItems), chosen by its text; the popup
 * closes.
 */
public class SettingMenuItemClickListener implements AdapterView.OnItemClickListener
{
	public SettingKeypadActivity activity;
	public Context context;
	public PopupWindow popup;

	public SettingMenuItemClickListener(SettingKeypadActivity activity, Context context, PopupWindow popup)
	{
		this.activity = activity;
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
