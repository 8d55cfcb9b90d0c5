/*
 * Font-choice screen. onCreate loads a banner ad, reads the "fontflg" extra, fills fontNames with
 * a fixed list of 33 labels and gives it to FontListAdapter for the list view. The back and
 * overflow buttons get listener classes built with this activity. showMenuPopup shows a three-item
 * menu whose taps go to FontMenuItemClickListener. Back navigation opens MainActivity first when
 * fontFlag is set.
 */
package com.zenletor.keyboardtheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.keyboard.core.FontBackClickListener;
import com.keyboard.core.FontMenuClickListener;
import com.keyboard.core.FontMenuItemClickListener;
import com.keyboard.core.adapter.FontListAdapter;

import java.util.ArrayList;

public class TextFontActivity extends Activity {

    public ImageButton backButton, settingButton;
    public ListView fontList;
    /**
     * Overflow menu labels; the popup's row positions follow this order.
     */
    public String menuItems[] = {
            "Setting",
            "Tell Your Friend",
            "Rate Us"};
    /**
     * Set from the "fontflg" extra. A missing key reads as false, but the intent must carry an
     * extras bundle, since b is used directly.
     */
    public boolean fontFlag = false;
    public AdView adView;
    public ArrayList<String> fontNames = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textfont_activity);

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        Intent in = getIntent();
        Bundle b = in.getExtras();

        fontFlag = b.getBoolean("fontflg");

        // Find view by id.
        fontList = (ListView) findViewById(R.id.fontlist);

        // 33 labels in fixed order. Each label's index is its row position, so inserting one in
        // the middle shifts every later row.
        fontNames = new ArrayList<String>();

        fontNames.add("Default");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
        fontNames.add("Pinyon Font");
        fontNames.add("Riesling Font");
        fontNames.add("Charming Font");
        fontNames.add("Gentle Touch Font");
        fontNames.add("Typewritter Font");
        fontNames.add("AYearWithoutRain Font");
        fontNames.add("AA TypeWritter Font");
        fontNames.add("Abricos Font");
        fontNames.add("Caesar Font");
        fontNames.add("King Richard Font");
        fontNames.add("Alienoid Flux Font");
        fontNames.add("Concrete Shoes Font");
        fontNames.add("Maiden Orange Font");
        fontNames.add("Marketing Script Font");
        fontNames.add("Rechtman Script Font");
        fontNames.add("Podkova Font");
        fontNames.add("Play Font");
        fontNames.add("KG Only Font");
        fontNames.add("Monitorica-Rg Font");
        fontNames.add("Johanna Italic Font");
        fontNames.add("London Font");
        fontNames.add("Calligraphia Font");
        fontNames.add("SloppyJoes Font");
        fontNames.add("MyHandwriting Font");
        fontNames.add("rousseau Font");
        fontNames.add("Twilight Font");
        fontNames.add("Kenny Font");
        fontNames.add("Redressed Font");

        backButton = (ImageButton) findViewById(R.id.BackButton);
        settingButton = (ImageButton) findViewById(R.id.btnkeyboardSetting);

        backButton.setOnClickListener(new FontBackClickListener(this));

        settingButton.setOnClickListener(new FontMenuClickListener(this));

        // The adapter gets the application context and this same list instance.
        fontList.setAdapter(new FontListAdapter(getApplicationContext(), fontNames));
    }

    /**
     * Inflates themespopup, fills it with menuItems, and shows it focusable below anchorView,
     * offset by popup_x and popup_y.
     */
    @SuppressLint({"NewApi", "Deprecation"})
    public void showMenuPopup(final Context context,
                                 ImageButton anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.themespopup, null);
        final ListView menulist = (ListView) popUpView
                .findViewById(R.id.listView1);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getApplicationContext(), R.layout.config_menu_list,
                R.id.textdata, menuItems);
        menulist.setAdapter(adapter);

        final PopupWindow pw = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        // A background drawable together with the focusable flag lets a touch outside close the
        // popup.
        pw.setBackgroundDrawable(new BitmapDrawable());

        pw.setAnimationStyle(R.style.PauseDialogAnimation);

        pw.showAsDropDown(anchorView,
                (int) getResources().getDimension(R.dimen.popup_x),
                (int) getResources().getDimension(R.dimen.popup_y));

        // The item listener receives the window as well as the context.
        menulist.setOnItemClickListener(new FontMenuItemClickListener(this, pw, context));
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity in a new task before super finishes this screen.
        if (fontFlag) {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);

            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
        }

        super.onBackPressed();
    }
}
