package com.zenletor.keyboardtheme;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keyboard.core.KeyboardSettings;

import java.util.ArrayList;

/**
 * The keyboard: a MonKeyboardLook over files/keyboard_image.png (keyboard_image_land.png in
 * landscape), the letters layout saved as "CurrLang" (0 QWERTY, 1 AZERTY, 2 QWERTZ), a symbols
 * layout behind "?123", and a strip of word suggestions above the keys. The view is built again
 * each time the keyboard opens, so changed settings show then.
 */
public class NInputMethodX extends InputMethodService implements KeyboardView.OnKeyboardActionListener, View.OnClickListener
{
	public int[] letterLayouts = {R.xml.qwerty, R.xml.azerty, R.xml.qwertz};
	public MonKeyboardLook keyboardView;
	public MonKeyboardLook startedView;
	public Keyboard lettersKeyboard;
	public Keyboard symbolsKeyboard;
	public TextView[] suggestionViews = new TextView[3];

	@Override
	public View onCreateInputView()
	{
		KeyboardSettings.loadSettings(this);
		if (!KeyboardSettings.wordsLoaded)
		{
			// Loads the words and arms the reminder alarm, then finishes.
			Intent boot = new Intent(this, OpeningBootActivity.class);
			boot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(boot);
		}
		View inputView = getLayoutInflater().inflate(R.layout.keyboard_view, null);
		keyboardView = (MonKeyboardLook) inputView.findViewById(R.id.keyboardView);

		// The keys' heights are fractions (25%p) of the height handed to the Keyboard, so the keys
		// fill the height chosen in the settings; until set, the settings screen's default: a third
		// (landscape: half) of the screen plus 20 dp.
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int height = landscape ? KeyboardSettings.landscapeHeight : KeyboardSettings.portraitHeight;
		if (height == -1)
			height = metrics.heightPixels / (landscape ? 2 : 3) + KeyboardSettings.dpToPx(this, 20);
		int language = PreferenceManager.getDefaultSharedPreferences(this).getInt("CurrLang", 0);
		lettersKeyboard = new Keyboard(this, letterLayouts[language], 0, metrics.widthPixels, height);
		symbolsKeyboard = new Keyboard(this, R.xml.symbols, 0, metrics.widthPixels, height);

		// Shift, delete and enter show icons in the key text colour.
		int textColor = Color.parseColor(KeyboardSettings.textColors[KeyboardSettings.themeNo]);
		ArrayList<Keyboard.Key> keys = new ArrayList<Keyboard.Key>(lettersKeyboard.getKeys());
		keys.addAll(symbolsKeyboard.getKeys());
		for (Keyboard.Key key : keys)
			if (key.icon != null)
				key.icon.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

		KeyboardSettings.lettersShown = true;
		KeyboardSettings.shiftEnabled = false;
		keyboardView.setKeyboard(lettersKeyboard);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.setPreviewEnabled(false);
		BitmapDrawable background = new BitmapDrawable(getResources(), getFilesDir() + (landscape ? "/keyboard_image_land.png" : "/keyboard_image.png"));
		background.setAlpha(KeyboardSettings.alphaProgress * 255 / 100);
		keyboardView.setBackground(background);

		LinearLayout suggestionStrip = (LinearLayout) inputView.findViewById(R.id.suggestionStrip);
		suggestionStrip.setVisibility(KeyboardSettings.suggestionsEnabled ? View.VISIBLE : View.GONE);
		// A view per template (the strip scrolls sideways), at least three for the words.
		suggestionViews = new TextView[Math.max(3, KeyboardSettings.templates.size())];
		for (int i = 0; i < suggestionViews.length; i++)
		{
			suggestionViews[i] = new TextView(this);
			suggestionViews[i].setGravity(Gravity.CENTER);
			suggestionViews[i].setTextColor(Color.WHITE);
			suggestionViews[i].setTextSize(18);
			suggestionViews[i].setSingleLine();
			suggestionViews[i].setEllipsize(TextUtils.TruncateAt.END);
			suggestionViews[i].setMinWidth(metrics.widthPixels / 3);
			suggestionViews[i].setOnClickListener(this);
			suggestionStrip.addView(suggestionViews[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		return inputView;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting)
	{
		super.onStartInputView(info, restarting);
		// The view made by onCreateInputView for this start is fresh; any later start builds a
		// new one with the settings saved meanwhile.
		if (keyboardView == startedView)
			setInputView(onCreateInputView());
		startedView = keyboardView;
		updateSuggestions();
	}

	/** The text after the last white space before the cursor. */
	public String currentWord()
	{
		CharSequence before = getCurrentInputConnection().getTextBeforeCursor(50, 0);
		return before == null ? "" : before.toString().replaceAll("(?s).*\\s", "");
	}

	/** At the start of the text or after ". ", "! " or "? ". */
	public boolean sentenceStart()
	{
		CharSequence before = getCurrentInputConnection().getTextBeforeCursor(2, 0);
		return before == null || before.length() == 0 || before.toString().matches("[.!?] ");
	}

	/**
	 * Up to three dictionary words starting with the word before the cursor (capitalised like
	 * it), or the templates when there is no word.
	 */
	public void updateSuggestions()
	{
		if (!KeyboardSettings.suggestionsEnabled)
			return;
		String word = currentWord();
		ArrayList<String> words = new ArrayList<String>();
		if (word.length() == 0)
			words.addAll(KeyboardSettings.templates);
		else if (KeyboardSettings.wordsLoaded)
			for (String candidate : KeyboardSettings.dictionaryWords)
				if (words.size() < 3 && candidate.toLowerCase().startsWith(word.toLowerCase()))
					words.add(Character.isUpperCase(word.charAt(0)) ? candidate.substring(0, 1).toUpperCase() + candidate.substring(1) : candidate);
		for (int i = 0; i < suggestionViews.length; i++)
		{
			suggestionViews[i].setText(i < words.size() ? words.get(i) : "");
			suggestionViews[i].setVisibility(i < words.size() ? View.VISIBLE : View.GONE);
		}
	}

	/** A tapped suggestion replaces the word before the cursor. */
	@Override
	public void onClick(View v)
	{
		String suggestion = ((TextView) v).getText().toString();
		if (suggestion.length() == 0)
			return;
		InputConnection ic = getCurrentInputConnection();
		ic.deleteSurroundingText(currentWord().length(), 0);
		ic.commitText(suggestion + " ", 1);
		updateSuggestions();
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes)
	{
		InputConnection ic = getCurrentInputConnection();
		if (primaryCode == Keyboard.KEYCODE_SHIFT)
		{
			KeyboardSettings.shiftEnabled = !KeyboardSettings.shiftEnabled;
			keyboardView.getKeyboard().setShifted(KeyboardSettings.shiftEnabled);
			keyboardView.invalidateAllKeys();
		}
		else if (primaryCode == Keyboard.KEYCODE_DELETE)
			ic.deleteSurroundingText(1, 0);
		else if (primaryCode == Keyboard.KEYCODE_DONE)
			sendKeyChar('\n');
		else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE)
		{
			KeyboardSettings.lettersShown = !KeyboardSettings.lettersShown;
			keyboardView.setKeyboard(KeyboardSettings.lettersShown ? lettersKeyboard : symbolsKeyboard);
		}
		else
		{
			String text = String.valueOf((char) primaryCode);
			if (KeyboardSettings.shiftEnabled || (KeyboardSettings.autoCapsEnabled && sentenceStart()))
				text = text.toUpperCase();
			ic.commitText(text, 1);
			// Shift holds for one character only.
			if (KeyboardSettings.shiftEnabled)
			{
				KeyboardSettings.shiftEnabled = false;
				keyboardView.getKeyboard().setShifted(false);
				keyboardView.invalidateAllKeys();
			}
		}
		updateSuggestions();
	}

	@Override
	public void onPress(int primaryCode)
	{
		if (KeyboardSettings.previewEnabled)
			keyboardView.showPreviewForCode(primaryCode);
		// The volume overload plays the click even while the system's touch sounds are off; -1 is
		// the default volume.
		if (KeyboardSettings.keySoundEnabled)
			((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1f);
		if (KeyboardSettings.vibrateEnabled)
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
	}

	@Override
	public void onRelease(int primaryCode)
	{
		keyboardView.hidePreview();
	}

	@Override
	public void onText(CharSequence text)
	{
		getCurrentInputConnection().commitText(text, 1);
	}

	@Override
	public void swipeLeft()
	{
	}

	@Override
	public void swipeRight()
	{
	}

	@Override
	public void swipeDown()
	{
	}

	@Override
	public void swipeUp()
	{
	}
}
