/*
 * Each entry of selectedLanguages holds a display name, then a layout number after the last dot.
 * onCreate shows the part before the dot and ticks the entry whose number equals the saved
 * CurrLang. onItemClick parses the number from the entry at the tapped position, so list positions
 * must match selectedLanguages indices.
 */
package com.zenletor.keyboardtheme;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.keyboard.core.KeyboardSettings;

import java.util.ArrayList;

/**
 * Lists the keyboard layouts of KeyboardSettings.selectedLanguages ("name.N") by name; a tap saves
 * N as "CurrLang" and "SelectLang", and the keyboard shows that layout the next time it opens.
 */
public class LanguageActivity extends Activity implements AdapterView.OnItemClickListener
{
	public ListView languageList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_activity);
		// Settings are loaded only when the static list is empty; a list that is already filled is
		// used as it stands.
		if (KeyboardSettings.selectedLanguages.isEmpty())
			KeyboardSettings.loadSettings(this);
		int current = PreferenceManager.getDefaultSharedPreferences(this).getInt("CurrLang", 0);
		int checked = -1;
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < KeyboardSettings.selectedLanguages.size(); i++)
		{
			String language = KeyboardSettings.selectedLanguages.get(i);
			names.add(language.substring(0, language.lastIndexOf('.')));
			// For example, CurrLang 1 ticks "English(AZERTY).1". If no entry matches, checked
			// stays -1.
			if (language.endsWith("." + current))
				checked = i;
		}
		languageList = (ListView) findViewById(R.id.languageList);
		languageList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		languageList.setItemChecked(checked, true);
		languageList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String language = KeyboardSettings.selectedLanguages.get(position);
		// This is the text after the last dot, e.g. "English(AZERTY).1" gives 1. The same number
		// is saved under both keys.
		int number = Integer.parseInt(language.substring(language.lastIndexOf('.') + 1));
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("CurrLang", number).putInt("SelectLang", number).commit();
		languageList.setItemChecked(position, true);
	}
}
