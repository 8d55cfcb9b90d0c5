/*
 * The layout is built in code: a swatch, then three labelled bars from addBar, each with this
 * object as its change listener. Every bar change rebuilds color from all three bars, so color
 * always matches the swatch. The OK click hands color to the listener, while Cancel has no
 * handler. The constructor only creates the dialog, so the caller shows the dialog field.
 */
package com.keyboard.core.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.keyboard.core.KeyboardSettings;

/**
 * A plain colour picker: a swatch of the current colour and red, green and blue seek bars
 * (0..255) starting from the given colour. OK hands the colour to the listener; Cancel does
 * nothing.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener
{
	public interface OnColorPickedListener
	{
		void onColorPicked(ColorPickerDialog dialog, int color);
	}

	public AlertDialog dialog;
	public int color;
	public View swatch;
	public SeekBar red, green, blue;
	public OnColorPickedListener listener;

	/**
	 * textColor only picks the title. Once any bar moves, the starting colour's alpha is lost,
	 * because Color.rgb always returns an opaque colour.
	 */
	public ColorPickerDialog(Context context, int color, boolean textColor, OnColorPickedListener listener)
	{
		this.color = color;
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = KeyboardSettings.dpToPx(context, 16);
		layout.setPadding(pad, pad, pad, pad);
		swatch = new View(context);
		swatch.setBackgroundColor(color);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, KeyboardSettings.dpToPx(context, 48));
		red = addBar(context, layout, "R", Color.red(color));
		green = addBar(context, layout, "G", Color.green(color));
		blue = addBar(context, layout, "B", Color.blue(color));
		dialog = new AlertDialog.Builder(context)
				.setTitle(textColor ? "Text color" : "Popup color")
				.setView(layout)
				.setPositiveButton("OK", this)
				.setNegativeButton("Cancel", null)
				.create();
	}

	private SeekBar addBar(Context context, LinearLayout layout, String label, int value)
	{
		TextView text = new TextView(context);
		text.setText(label);
		layout.addView(text);
		SeekBar bar = new SeekBar(context);
		// A maximum of 255 makes each bar's progress the channel value itself, with no scaling.
		bar.setMax(255);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		layout.addView(bar);
		return bar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// All three bars are read, not only the moved one. For example, R 255, G 128, B 0 gives
		// 0xFFFF8000.
		color = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
		swatch.setBackgroundColor(color);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	// OK button.
	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		// If no bar was moved, this is the colour passed to the constructor, alpha included.
		listener.onColorPicked(this, color);
	}
}
