package com.keyboard.core;

import com.keyboard.core.colorpicker.ColorPickerDialog;
import com.zenletor.keyboardtheme.SettingKeypadActivity;

/**
 * Takes the colour chosen in the picker: it becomes activity.color and is applied to the key
 * popup colour (preview) or the key text colour.
 */
public class ColorPickedListener implements ColorPickerDialog.OnColorPickedListener
{
	public SettingKeypadActivity activity;
	public boolean preview;

	public ColorPickedListener(SettingKeypadActivity activity, boolean preview)
	{
		this.activity = activity;
		this.preview = preview;
	}

	@Override
	public void onColorPicked(ColorPickerDialog dialog, int color)
	{
		activity.color = color;
		activity.applyColor(!preview);
	}
}
