package com.keyboard.core.adapter;

import android.preference.PreferenceManager;
import android.view.View;

import com.keyboard.core.KeyboardSettings;

/**
 * A tap on a font row chooses that font for the keyboard, saves it and moves the check mark.
 */
public class FontRowClickListener implements View.OnClickListener
{
	public FontListAdapter adapter;
	public int position;

	public FontRowClickListener(FontListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		KeyboardSettings.fontIndex = position;
		PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putInt("font_no", position).commit();
		adapter.notifyDataSetChanged();
	}
}
