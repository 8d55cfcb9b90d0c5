/*
 * Every row is a fresh TextView rather than the recycled view, so each call builds a row with the
 * padding, size and text of its font name. Each row carries its own FontRowClickListener, which
 * updates KeyboardSettings.fontIndex and calls notifyDataSetChanged, so getView runs again and the
 * check mark moves.
 */
package com.keyboard.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keyboard.core.KeyboardSettings;

import java.util.ArrayList;

/**
 * The font list: one row per font name, written in that font; the chosen font (fontIndex) has a
 * check mark.
 */
public class FontListAdapter extends BaseAdapter
{
	public Context context;
	public ArrayList<String> names;
	public Typeface[] typefaces;

	public FontListAdapter(Context context, ArrayList<String> names)
	{
		this.context = context;
		this.names = names;
		// One empty slot per name; typeface() fills each slot on first use and reuses it after
		// that.
		typefaces = new Typeface[names.size()];
	}

	@Override
	public int getCount()
	{
		return names.size();
	}

	@Override
	public Object getItem(int position)
	{
		return names.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		TextView row = new TextView(context);
		int pad = KeyboardSettings.dpToPx(context, 12);
		row.setPadding(pad, pad, pad, pad);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		row.setText(names.get(position));
		row.setTypeface(typeface(position));
		// Only the row whose position equals fontIndex gets the check box at its end; 0 leaves
		// every other row without a drawable.
		row.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == KeyboardSettings.fontIndex ? android.R.drawable.checkbox_on_background : 0, 0);
		row.setOnClickListener(new FontRowClickListener(this, position));
		return row;
	}

	public Typeface typeface(int position)
	{
		// Position 0 is the system bold face. Any other position loads the asset path at the same
		// index of fontAssets, so fontAssets must line up with names.
		if (typefaces[position] == null)
			typefaces[position] = position == 0 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(context.getAssets(), KeyboardSettings.fontAssets[position]);
		return typefaces[position];
	}
}
