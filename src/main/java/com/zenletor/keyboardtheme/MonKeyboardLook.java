/*
 * Draws a themed soft keyboard on top of the platform KeyboardView: after the base class paints
 * the keys, onDraw writes each key's label and, on a 33-key keyboard in listed themes, a small
 * hint character, and it records the positions of keys that may show a preview. onTouchEvent
 * hit-tests those recorded positions to build currentWord, and onLongPress can send a key's first
 * popup character in place of its own code. Previews go through one PopupWindow and TextView held
 * in static fields of KeyboardSettings, set up by initPreviewPopup and placed by positionPreview.
 * Theme number, font index, shift state and colors are all read from KeyboardSettings, so they
 * must be set before a view is built or drawn.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.keyboard.core.KeyboardSettings;

import java.util.List;

public class MonKeyboardLook extends KeyboardView{
	
	public Context context;
	//Paints
	public Typeface typeface=null;
	/**
	 * Grows in onTouchEvent each time the touch lands on a recorded key whose label differs from
	 * the word's last characters.
	 */
	public String currentWord = new String();
	
	/**
	 * Width and height of the last key recorded by onDraw, not of any key in particular.
	 */
	public int keyHeight = 0;
	public int keyWidth = 0;
	
	/**
	 * Filled by onDraw from the current keyboard, so it stays null until the first draw;
	 * showPreviewForCode and onTouchEvent read it.
	 */
	public List<Keyboard.Key> keys = null;
	public List<Keyboard.Key> allKeys = null;
	/**
	 * Parallel arrays of key origins, written in onDraw and read in onTouchEvent by the same
	 * running index; they are sized for 126 recorded keys.
	 */
	public int[] keyXs = null;
    public int[] keyYs = null;
    
    /**
     * Added once to the window location on the first positionPreview call, shifting every later
     * preview by this amount.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Cached on the first positionPreview call and reused afterwards, so later moves of the view
     * in its window are not picked up.
     */
    public int[] windowLocation = null;
    public int previewYOffset = 0;
    public int screenTop;
	public Paint labelPaint = new Paint();

	// Small Text
		public String[] hintTexts = {"1","2","3","4","5","6","7","8","9","0","@","#","$","&","*","-","+","(",")","!","\"","'",":",";","/","?"};
		/**
		 * Shares the typeface and text color of labelPaint but uses the smaller
		 * key_small_text_size dimension.
		 */
		public Paint hintPaint = new Paint();

	
	/**
	 * Indexed by KeyboardSettings.themeNo in initPreviewPopup, so its seven entries bound the
	 * theme numbers that can be used there.
	 */
	public int[] previewLayouts = new int[]{R.layout.looks, R.layout.looksone, R.layout.lookstwo, R.layout.looksthree, R.layout.looksfour, R.layout.looksfive, R.layout.lookssix};
	
	/**
	 * Paints are set up before the popup so that theme and font state from KeyboardSettings are
	 * read in the same order by both constructors.
	 */
	public MonKeyboardLook(Context context) {
		super(context, null);
		String[] previewColors = new String[]{"#FCFCFC", "#FFFFFFFF", "#DDDDDD", "#FFFFFFFF", "#FFFFFFFF", "#FFFFFFFF", "#FFFFFF", "#FFFFFF", "#FCFCFC"};
		this.context = context;
		initPaints();
		keyXs = new int[126];
        keyYs = new int[126];
		initPreviewPopup();
	}
	
	public MonKeyboardLook(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		String[] previewColors = new String[]{"#FCFCFC", "#FFFFFFFF", "#DDDDDD", "#FFFFFFFF", "#FFFFFFFF", "#FFFFFFFF", "#FFFFFF", "#FFFFFF", "#FCFCFC"};
		this.context = context;
		initPaints();
		keyXs = new int[126];
        keyYs = new int[126];
		initPreviewPopup();
	}
	
    /**
     * The keyTextColors entry is used only when it matches the textColors entry ignoring case; any
     * other value gives the textColors entry, and Color.parseColor throws on a malformed string.
     */
    private void setKeyboardTextColor(Paint p){
    	
    	int textColor = Color.parseColor((KeyboardSettings.keyTextColors[KeyboardSettings.themeNo].equalsIgnoreCase(KeyboardSettings.textColors[KeyboardSettings.themeNo])) ? KeyboardSettings.keyTextColors[KeyboardSettings.themeNo] :  KeyboardSettings.textColors[KeyboardSettings.themeNo]);
    	p.setColor(textColor);
    }

    /**
     * Same rule as setKeyboardTextColor: the previewColors entry is used unless the
     * previewTextColors entry matches it ignoring case.
     */
    private void setPreviewTextColor(TextView textView){
        int previewTextColor = Color.parseColor((KeyboardSettings.previewTextColors[KeyboardSettings.themeNo].equalsIgnoreCase(KeyboardSettings.previewColors[KeyboardSettings.themeNo]))? KeyboardSettings.previewTextColors[KeyboardSettings.themeNo] :  KeyboardSettings.previewColors[KeyboardSettings.themeNo]);
        textView.setTextColor(previewTextColor);
    }

	/**
	 * Any exception from the shared popup is dropped, and the keys are redrawn whether or not a
	 * popup was showing.
	 */
	public void hidePreview(){
    	try{
		if(KeyboardSettings.previewPopup.isShowing())
		{
			KeyboardSettings.previewPopup.dismiss();
    	} 
    	} catch (Exception ex) {}
    	invalidateAllKeys();	
    }
	
	public void showPreviewForCode(int primaryCode){
		// Codes in this list never get a preview; the check runs before the key list is touched,
		// so they cost no scan.
		if(primaryCode == -1 || primaryCode == -5 || primaryCode == -978903 || primaryCode == -4 || primaryCode == 32 || primaryCode == -2830 || primaryCode == -5242 || primaryCode == -2831 || primaryCode == -6002 || primaryCode == -6003 || primaryCode == -1762  || primaryCode == -1763 || primaryCode == -1764 || primaryCode == -1765 || primaryCode == -97890 || primaryCode == -9789001 || primaryCode == -972550 || primaryCode == -978901  || primaryCode == -978902 || primaryCode == -9789020 || primaryCode == -99255 || primaryCode == -97255 || primaryCode == -2250 || primaryCode == -2251 || primaryCode == -2252 || primaryCode == -2264 || primaryCode == -2253 || primaryCode == -2254 || primaryCode == -2255 || primaryCode == -2256  || primaryCode == -2257 || primaryCode == -2258 || primaryCode == -2259 || primaryCode == -2260 || primaryCode == -2261 || primaryCode == -2262 || primaryCode == -2263)
				return;
		// Uses the list cached by the last onDraw, so nothing is shown before the first draw, and
		// every key whose first code matches gets a preview in turn, the last one winning the
		// shared popup.
		List<Keyboard.Key> keys = this.keys;
		try
		{
		if(keys != null) {					
				for (Keyboard.Key key : keys) 
				{

					if(key.codes[0]==primaryCode)
					{	
						showKeyPreview(key,primaryCode);
						
					}
				}
			}
		}catch(Exception npe){}
	}
	


		@TargetApi(16)
		public final void  showCharPreview(Keyboard.Key key , char primaryCode){
			
				// The character comes from the long-press popup, not from the key's label, so the
				// preview shows what onLongPress sends.
				KeyboardSettings.previewTextView.setText(String.valueOf(primaryCode));
			
			// Listed themes use the font loaded in initPaints; when fontIndex is 0 that field is
			// still null. Others get the default bold face.
			if(KeyboardSettings.themeNo == 0||KeyboardSettings.themeNo == 1||KeyboardSettings.themeNo == 2||KeyboardSettings.themeNo == 5||KeyboardSettings.themeNo == 6||KeyboardSettings.themeNo == 7||KeyboardSettings.themeNo == 8||KeyboardSettings.themeNo == 9||KeyboardSettings.themeNo == 10||KeyboardSettings.themeNo == 11||KeyboardSettings.themeNo == 12||KeyboardSettings.themeNo == 18||KeyboardSettings.themeNo == 19||KeyboardSettings.themeNo == 20||KeyboardSettings.themeNo == 24||KeyboardSettings.themeNo == 25||KeyboardSettings.themeNo == 26||KeyboardSettings.themeNo == 28||KeyboardSettings.themeNo == 29||KeyboardSettings.themeNo == 30||KeyboardSettings.themeNo == 33||KeyboardSettings.themeNo == 34||KeyboardSettings.themeNo == 35||KeyboardSettings.themeNo == 36||KeyboardSettings.themeNo == 42){
			KeyboardSettings.previewTextView.setTypeface(typeface);
			}else{
				KeyboardSettings.previewTextView.setTypeface(Typeface.DEFAULT_BOLD);	
			}

			// Portrait and landscape use different size padding.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			positionPreview(KeyboardSettings.previewTextView, key,20,25);
			}else{
			positionPreview(KeyboardSettings.previewTextView, key,40,15);
			}
		}
		
		@TargetApi(16)
		public final void  showKeyPreview(Keyboard.Key key ,int primaryCode){
		
			// The label is lowercased only when shift is active while shiftEnabled is false; a key
			// without a label throws here, which the catch in showPreviewForCode absorbs.
			if(KeyboardSettings.shiftEnabled || !KeyboardSettings.isShiftActive()) {
				KeyboardSettings.previewTextView.setText(key.label.toString());
			}
			else
				KeyboardSettings.previewTextView.setText(key.label.toString().toLowerCase());

			if(KeyboardSettings.themeNo == 0||KeyboardSettings.themeNo == 1||KeyboardSettings.themeNo == 2||KeyboardSettings.themeNo == 5||KeyboardSettings.themeNo == 6||KeyboardSettings.themeNo == 7||KeyboardSettings.themeNo == 8||KeyboardSettings.themeNo == 9||KeyboardSettings.themeNo == 10||KeyboardSettings.themeNo == 11||KeyboardSettings.themeNo == 12||KeyboardSettings.themeNo == 18||KeyboardSettings.themeNo == 19||KeyboardSettings.themeNo == 20||KeyboardSettings.themeNo == 24||KeyboardSettings.themeNo == 25||KeyboardSettings.themeNo == 26||KeyboardSettings.themeNo == 28||KeyboardSettings.themeNo == 29||KeyboardSettings.themeNo == 30||KeyboardSettings.themeNo == 33||KeyboardSettings.themeNo == 34||KeyboardSettings.themeNo == 35||KeyboardSettings.themeNo == 36||KeyboardSettings.themeNo == 42){
			KeyboardSettings.previewTextView.setTypeface(typeface);
			}else{
				KeyboardSettings.previewTextView.setTypeface(Typeface.DEFAULT_BOLD);	
			}

			// Keys get less extra width than long-press characters (15 against 25 in portrait, 10
			// against 15 in landscape) while extra height is the same.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			positionPreview(KeyboardSettings.previewTextView, key,20, 15);
			}else{
			positionPreview(KeyboardSettings.previewTextView, key,40,10);
			}
		}



		
	/**
	 * Sizes the popup from the key. With key.x 100, width 60, no padding, measured width 40 and
	 * extraWidth 15: width is 75 and previewX is 100 - 7 = 93 (integer division).
	 */
	public final void positionPreview(TextView textView, Keyboard.Key key,int extraHeight, int extraWidth){
			if (key == null) {
            return;
            }
            int previewWidth;

            // Measuring with UNSPECIFIED specs lets the text view report its natural width, which
            // the key width plus padding can override if larger.
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            previewWidth = Math.max(textView.getMeasuredWidth(), key.width
                    + textView.getPaddingLeft() + textView.getPaddingRight() ) + extraWidth;
            // With key.height 80 and extraHeight 20 the popup is 100 tall and sits 100 above key.y
            // plus previewYOffset.
            int previewHeight = key.height + extraHeight;

            // Centres the popup over the key: a popup wider than the key starts left of key.x by
            // half the difference.
            int previewX = key.x - (previewWidth - key.width) / 2;
            int previewY = key.y - previewHeight + previewYOffset;

            

            if (windowLocation == null) {
                windowLocation = new int[2];
                // Preview coordinates are relative to this view, so the view's window position is
                // added to place the popup in window space.
                getLocationInWindow(windowLocation);
                windowLocation[0] += offsetX;
                windowLocation[1] += offsetY;
                // get the top of the screen
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Only the vertical screen position is kept; it is used to tell whether the popup
                // would rise above the top of the screen.
                screenTop = location[1];
            }
            previewX += windowLocation[0];
            previewY += windowLocation[1];
            
            // If the preview would go above the screen, show it below the key
            if (previewY + screenTop < 0) {
                // If key is at the left part of the window, adjust x accordingly
                if (key.x + key.width <= getWidth() / 2) {
                    previewX += (int) (key.width * 2.5);
                } else {
                	previewX -= (int) (key.width * 2.5);
                }
                previewY += previewHeight;
            }
          
				
			// An open popup is moved and resized in place; update subtracts 5 and 20 while a first
			// show subtracts 18 only on y, so the two paths place it slightly apart.
			if(KeyboardSettings.previewPopup.isShowing())
			{
                KeyboardSettings.previewPopup.update(previewX-5, previewY-20, previewWidth, previewHeight);
			}
			else
			{
                 KeyboardSettings.previewPopup.setWidth(previewWidth);
				 KeyboardSettings.previewPopup.setHeight(previewHeight);
			     KeyboardSettings.previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, previewX, previewY-18);	
			}
			
        }
	
	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		int hintIndex = 0;
		int keyPositionIndex = 0;
			
		// Refreshed on every draw so that keys, allKeys and the recorded positions follow the
		// keyboard currently set.
		keys = getKeyboard().getKeys();
		this.allKeys = getKeyboard().getKeys();

		for (Keyboard.Key key : keys) 
			{
            	// Draw the small labels
            	

					if(key.label == null) 
					{
						// Keys with no label get neither text, hint nor a recorded position.
						continue;
					} else if(key.codes[0] == -978903 || key.codes[0] == -1 || key.codes[0] == 32 || key.codes[0] == -5 ) {
						
					} else if(key.codes[0] == -4){
						int doneKeyPadding = key.y;
						
					} else {
						int x = key.width;
						int y = key.height;

                        // Draw small texts
						
						if(this.allKeys.size() == 33 && isLetterMode() && hintIndex < hintTexts.length){
							// Hint characters appear only on a 33-key keyboard in letter mode. hintIndex
							// counts labelled, non-special keys, and the length check stops after
							// the 26 entries of hintTexts.
							c.drawText(hintTexts[hintIndex], key.x + key.width - (int)getResources().getDimension(R.dimen.key_small_text_x), key.y + (int)getResources().getDimension(R.dimen.key_small_text_y), hintPaint);
						}
	                    // Counts each labelled key that reaches this branch even when no hint is
	                    // drawn; with a 33-key letter keyboard the third such key shows "3".
	                    hintIndex++;
                      
            if(key.label != null) {
            	 boolean b = false;
            	
    					// b picks the path below: listed themes size the label by name and keep
    					// the font from initPaints, others use bold.
    					if(KeyboardSettings.themeNo == 0|KeyboardSettings.themeNo == 1||KeyboardSettings.themeNo == 2||KeyboardSettings.themeNo == 5||KeyboardSettings.themeNo == 6||KeyboardSettings.themeNo == 7||KeyboardSettings.themeNo == 8||KeyboardSettings.themeNo == 9||KeyboardSettings.themeNo == 10||KeyboardSettings.themeNo == 11||KeyboardSettings.themeNo == 12||KeyboardSettings.themeNo == 18||KeyboardSettings.themeNo == 19||KeyboardSettings.themeNo == 20||KeyboardSettings.themeNo == 24||KeyboardSettings.themeNo == 25||KeyboardSettings.themeNo == 26||KeyboardSettings.themeNo == 28||KeyboardSettings.themeNo == 29||KeyboardSettings.themeNo == 30||KeyboardSettings.themeNo == 33||KeyboardSettings.themeNo == 34||KeyboardSettings.themeNo == 35||KeyboardSettings.themeNo == 36||KeyboardSettings.themeNo == 42)
    						b = true;
                        String keyLabel = null;
                        
                        if(b){
            				// "sym" gets its own size and every other label, including "?123",
            				// uses key_text_size.
            				if(key.label.toString().equals("?123") || key.label.toString().equals("sym")){
                            	if(key.label.toString().equals("sym")){
                            		labelPaint.setTextSize((int)getResources().getDimension(R.dimen.keysym_text_size));
                            	}else{
                            		labelPaint.setTextSize((int)getResources().getDimension(R.dimen.key_text_size));
                            	}
                            }
                            else{
                            	labelPaint.setTextSize((int)getResources().getDimension(R.dimen.key_text_size));
                            }
							 // In listed themes labels are lowercased unless shift is enabled and
							 // active and lowerCaseMode is off.
							 if(KeyboardSettings.shiftEnabled && KeyboardSettings.isShiftActive() && !KeyboardSettings.lowerCaseMode)
								keyLabel = key.label.toString().toUpperCase();
							else
								keyLabel = key.label.toString().toLowerCase();
						} else {
							if(key.label.toString().equals("?123")){
								labelPaint.setTextSize((int)getResources().getDimension(R.dimen.key123_text_size));
                            }else if(key.label.toString().equals("sym")){
								labelPaint.setTextSize((int)getResources().getDimension(R.dimen.keysym_text_size));
                            }else{
								labelPaint.setTextSize((int)getResources().getDimension(R.dimen.key_text_size));
                            }
							// Setting bold here changes labelPaint for every later draw, replacing
							// the typeface chosen in initPaints.
							labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
							// Shift enabled and active gives upper case unless lowerCaseMode
							// forces lower; otherwise the label is drawn as declared.
							if(KeyboardSettings.shiftEnabled && KeyboardSettings.isShiftActive())
								if(KeyboardSettings.lowerCaseMode)
									keyLabel =key.label.toString().toLowerCase();
								else
									keyLabel =key.label.toString().toUpperCase();
							else
								keyLabel =key.label.toString();
						}
					    // Draw key text
						c.drawText(keyLabel, key.x + (key.width / 2), key.y + (key.height / 2) + (int)getResources().getDimension(R.dimen.text_top_margin), labelPaint);
						
            		}

					// Keys rejected by shouldShowPreview take no slot, so onTouchEvent must apply
					// the same test to keep its index in step with these arrays.
					if(shouldShowPreview(key)) {
						keyXs[keyPositionIndex] = key.x;
						keyYs[keyPositionIndex] = key.y;
						// Only the last recorded key's size is kept.
						keyHeight = key.height;
						keyWidth = key.width;
						keyPositionIndex++;
					}
				}
			
	}
}
	//Letter Mode
	public final boolean isLetterMode() {
		// True only for the listed theme numbers; callers combine it with a 33-key keyboard to
		// decide on hints and long-press characters.
		if(KeyboardSettings.themeNo == 0|| KeyboardSettings.themeNo == 1 || KeyboardSettings.themeNo == 2 || KeyboardSettings.themeNo == 5 || KeyboardSettings.themeNo == 6 || KeyboardSettings.themeNo == 7 || KeyboardSettings.themeNo == 9
				||KeyboardSettings.themeNo == 13||KeyboardSettings.themeNo == 15||KeyboardSettings.themeNo == 18|| KeyboardSettings.themeNo == 19 || KeyboardSettings.themeNo == 20||KeyboardSettings.themeNo == 22||KeyboardSettings.themeNo == 24|| KeyboardSettings.themeNo == 25 || KeyboardSettings.themeNo == 28 || KeyboardSettings.themeNo == 29 ||KeyboardSettings.themeNo == 30
				||KeyboardSettings.themeNo == 34||KeyboardSettings.themeNo == 36||KeyboardSettings.themeNo == 41||KeyboardSettings.themeNo == 42||KeyboardSettings.themeNo == 43||KeyboardSettings.themeNo == 45) {
			return true;
		}
		return false;
	}
	
	public void initPaints(){
		
		// Index 0 keeps the default bold face and leaves typeface null; any other index loads the
		// font file named in fontAssets from the app assets.
		if(KeyboardSettings.fontIndex == 0)
		{
			hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
			labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else
		{
			typeface = Typeface.createFromAsset(getContext().getAssets(), KeyboardSettings.fontAssets[KeyboardSettings.fontIndex]);
			labelPaint.setTypeface(typeface);
			hintPaint.setTypeface(typeface);
		}
		// Centre alignment makes the x passed to drawText the middle of the text, which onDraw
		// sets to the key's horizontal centre.
		hintPaint.setTextAlign(Paint.Align.CENTER);
		hintPaint.setTextSize(getResources().getDimension(R.dimen.key_small_text_size));
		setKeyboardTextColor(hintPaint);
        hintPaint.setStrokeWidth(1);
		hintPaint.setStyle(Paint.Style.FILL);
		
		labelPaint.setTextAlign(Paint.Align.CENTER);
		setKeyboardTextColor(labelPaint);
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Paint.Style.FILL);
	}
	
	public void initPreviewPopup(){
		// The popup is created once and shared by all instances. The text view is re-inflated from
		// previewLayouts for each new view, so themeNo must be within 0..6.
		LayoutInflater inflate = ((LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ));
		
		if(KeyboardSettings.previewPopup == null){
			KeyboardSettings.previewPopup = new PopupWindow(context);
		}
		// The text color is applied before the view becomes the popup content, and a null
		// background leaves only the inflated layout visible.
		KeyboardSettings.previewTextView = (TextView) inflate.inflate(previewLayouts[KeyboardSettings.themeNo], null, false);
        setPreviewTextColor(KeyboardSettings.previewTextView);
		KeyboardSettings.previewPopup.setContentView(KeyboardSettings.previewTextView);
		KeyboardSettings.previewPopup.setBackgroundDrawable(null);
		// Not touchable, the popup takes no touch events, so touches go to the keyboard view below
		// it.
		KeyboardSettings.previewPopup.setTouchable(false);
		KeyboardSettings.previewPopup.setAnimationStyle(R.style.KeyPreviewAnimation);
	}	
	
	@Override
	public boolean onLongPress(Keyboard.Key popupKey){
        	// Any open preview is cleared first so a long press never leaves the ordinary key
        	// preview showing.
        	hidePreview();
        	if(currentWord.length() != 0){

            }
            int primaryCode = popupKey.codes[0];

			// These codes skip all handling and reach the final false, so they behave as on a
			// normal long press.
			if(primaryCode == -978903 || primaryCode == -5242 || primaryCode == -2264 ||  primaryCode == -1 || primaryCode == 32 || primaryCode == -6003 || primaryCode == -6002 || primaryCode == -2831 || primaryCode == -2830 ||  primaryCode == -5 || primaryCode == -4){

			}else {
				// allKeys is set by onDraw, so this needs at least one draw first; a 33-key
				// keyboard outside letter mode falls through to false.
				if(allKeys.size() == 33){
					if(isLetterMode()){
						try{
							// If the key has no popup characters, charAt or the null string throws
							// and the catch sends the key's own code instead.
							char c = popupKey.popupCharacters.charAt(0);
							hidePreview();
							if(KeyboardSettings.previewEnabled)
								showCharPreview(popupKey, c);
							getOnKeyboardActionListener().onKey(c, null);
							return true;
						} catch (Exception e){
							getOnKeyboardActionListener().onKey(popupKey.codes[0], null);
							return true;
						}
					}
				} else {
					getOnKeyboardActionListener().onKey(popupKey.codes[0], null);
					return true;
				}
			}

		// True when a character was sent here, so the key's own code does not follow on release;
		// false lets the key act as usual.
		return false;
    }

    public final boolean shouldShowPreview(Keyboard.Key key)
    {

        // The same test decides which keys onDraw records positions for and which onTouchEvent
        // hit-tests, so a change here affects both.
        return !(key.codes[0] == -2830
                || key.codes[0] == -2831
                || key.codes[0] == -5000
                || key.codes[0] == -6002
                || key.codes[0] == -6003
                || key.codes[0] == -1762
                || key.codes[0] == -1763
                || key.codes[0] == -1764
                || key.codes[0] == -1765
                || key.codes[0] == 978907
                || key.codes[0] == -97890
                || key.codes[0] == -9789001
                || key.codes[0] == -972550
                || key.codes[0] == -978903
                || key.codes[0] == -99255
                || key.codes[0] == -97255
                || key.codes[0] == -978901
                || key.codes[0] == -978902
                || key.codes[0] == -9789020);



    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent me){
    	float x = me.getX();
    	float y = me.getY();
    	x = me.getX();
        y = me.getY();
        try {
    	int keyPositionIndex = 0;
    	// Walks keys in the same order as onDraw and skips the same codes, so keyPositionIndex
    	// points at the position onDraw stored for each key.
    	for(Keyboard.Key key: keys)
			{
					if(key.codes[0] == -978903 || key.codes[0] == -1 || key.codes[0] == 32 || 
							key.codes[0] == -6003 || key.codes[0] == -6002 || key.codes[0] == -2831 || key.codes[0] == -2830 ||
							key.codes[0] == -5 || key.codes[0] == -4) {
						
						continue;
					}
					
				if(shouldShowPreview(key)) {
                    
				// The bounds are inclusive on all four sides, so a touch on a shared edge matches
				// both neighbouring keys.
				if(x >= keyXs[keyPositionIndex] && x <= (keyXs[keyPositionIndex] + key.width) && y >= keyYs[keyPositionIndex] && y <= (keyYs[keyPositionIndex] + key.height)) {
					// A repeated touch on the same key adds nothing, because the word already ends
					// with its label; any new label is added and the preview hidden.
					if(currentWord.isEmpty()){
                        currentWord = currentWord+key.label;
					}
					else if(!currentWord.endsWith(key.label.toString())) {
                        Log.d("word", "hitmeter: " +currentWord + "   key label: " +key.label );
                        currentWord = currentWord+key.label;
                        hidePreview();
					}
				}
					keyPositionIndex++;
				}
			}
        } catch (Exception e) {
        }



        int action = me.getAction();
        // A long press that sent its hint gets no onRelease, so its popup is hidden here.
        if (action == MotionEvent.ACTION_UP)
            hidePreview();

        // ACTION_MOVE has no break, so it invalidates and then runs the ACTION_UP branch, posting
        // another invalidate before the base class handles the event.
        switch( action ) {
        case MotionEvent.ACTION_MOVE: invalidate();
        case MotionEvent.ACTION_UP:  {
            postInvalidate();
            return super.onTouchEvent(me);
        }
        case MotionEvent.ACTION_DOWN:
        default: {
            return super.onTouchEvent(me);
        }
        }

    }





}
