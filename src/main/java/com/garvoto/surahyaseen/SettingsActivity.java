/*
 * Lets the user pick a text size with a slider and toggle translation, transliteration and Urdu,
 * with a preview of the Arabic size and colour. onCreate wires the views and the slider listener.
 * initialize then loads the stored values from SettingsSharedPref and picks the size tables that
 * the Application holds for the stored device class. Slider moves and toggles change only this
 * activity's fields. Nothing is stored until save or reset writes all ten values through
 * saveSettings and closes the screen.
 */
package com.garvoto.surahyaseen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvoto.surahyaseen.sharedPreference.SettingsSharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    LinearLayout txtChangeLayout;
    SeekBar seekControl;
    TextView tvArabic,tvTrans;
    ImageView imgTranslation , imgTransliteration,img_urdu;
    int reciter = 1;
    /**
     * onButtonClick matches each toggle view's tag, parsed as an integer, against these values.
     */
    public final static int btn_translation = 7;
    public final static int btn_transliteration = 8;
    public final static int btn_img_urdu = 14;
    String bgColor,fontColor;
    int topPadding = 15;
    int faceArabic = 1;
    int fontArabic , fontEnglish;
    boolean chkTranslation = true,chkTransliteration = true,chk_urdu  = true;
    /**
     * Index into the six-entry size tables, shared by the slider position and the stored
     * fontIndex. initialize turns -1 into 2.
     */
    int f_index = -1;
    /**
     * These stay empty until initialize assigns the device tables. Indexing them before that, or
     * when the device class is not small, medium or large, throws.
     */
    int[] fontSize_A  = {};
    int[] fontSize_A_1 = {};
    int[] fontSize_A_2 = {};
    int[] fontSize_E = {};
    SettingsSharedPref settngPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        settngPref = new SettingsSharedPref(this);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdManager.loadAdMobInterstitial(this);
        seekControl = findViewById(R.id.seek_bar);

        // The listener is attached before initialize, so the setProgress call there can already
        // fire onProgressChanged.
        seekControl.setOnSeekBarChangeListener(this);
        tvArabic = findViewById(R.id.tv_arabic);
        txtChangeLayout = findViewById(R.id.tv_layout);
        imgTranslation = findViewById(R.id.img_translation);
        imgTransliteration = findViewById(R.id.img_transliteration);
        img_urdu = findViewById(R.id.img_urdu);
        initialize();

    }
    /**
     * Each HashMap value is unboxed, so a missing key throws NullPointerException. The stored
     * fontArabic and fontEnglish are recomputed below from the tables at f_index, so the stored
     * sizes matter only through the index.
     */
    public void initialize()
    {
        GlobalContrast c = (GlobalContrast) getApplication();
        c.setTypeFace(this);
        String device = settngPref.getDevice();
        HashMap<String,Boolean> transSettings = settngPref.getTransSettings();
        HashMap<String,String> colorSettings = settngPref.getColorSettings();
        HashMap<String,Integer> fontSettings = settngPref.getFontSettings();
        chkTranslation = transSettings.get("translation");
        chkTransliteration = transSettings.get("transliteration");
        chk_urdu = transSettings.get("urdu");
        fontColor = colorSettings.get("fontColor");
        bgColor = colorSettings.get("backgrndColor");
        f_index = fontSettings.get("fontIndex");
        fontArabic = fontSettings.get("fontArabic");
        fontEnglish = fontSettings.get("fontEnglish");
        reciter = fontSettings.get("reciter");
        faceArabic = fontSettings.get("faceArabic");
        // With no stored index, the size falls back to the middle entry, index 2.
        if(f_index == -1)
        {
            f_index = 2;
        }

        // checking based on device
        if(device.equals("small"))
        {
            topPadding = 40;
            fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_small;
            fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_small_1;
            fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_small;
        }
        else if(device.equals("medium"))
        {
            topPadding = 50;
            fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_med;
            fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_med_1;
            fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_med;
        }
        else if(device.equals("large"))
        {
            topPadding = 30;
            fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_large;
            fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_large_1;
            fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_large;
        }
        // The preview uses the device's second Arabic table. For example, medium with f_index 2
        // gives fontArabic 64 from fontSize_A_med_1 and fontEnglish 35 from fontSize_E_med.
        fontSize_A = fontSize_A_2;
        tvArabic.setPadding(0,0,0,0);
        tvArabic.setTypeface( ((GlobalContrast)getApplication()).faceArabic);
        fontArabic = fontSize_A[f_index];
        fontEnglish = fontSize_E[f_index];
        tvArabic.setTextSize(fontArabic);
        // This runs after the tables are set, because a changed progress calls onProgressChanged,
        // which indexes them.
        seekControl.setProgress(f_index);
        // An empty stored colour falls back to the first palette entry. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(fontColor.equals(""))
        {
            fontColor = ((GlobalContrast)getApplication()).fontColors[0];
            tvArabic.setTextColor(Color.parseColor(fontColor));
        }
        else {
            tvArabic.setTextColor(Color.parseColor(fontColor));
        }
        // The background colour read from preferences is replaced by the first palette entry, so
        // saving writes that entry.
        bgColor= ((GlobalContrast)getApplication()).bgColors[0];

        // translation image
        if(chkTranslation)
            imgTranslation.setImageResource(R.drawable.img_on);
        else
            imgTranslation.setImageResource(R.drawable.img_off);
        // transliteration image
        if(chkTransliteration)
            imgTransliteration.setImageResource(R.drawable.img_on);
        else
            imgTransliteration.setImageResource(R.drawable.img_off);
        //urdu
        if(chk_urdu)
            img_urdu.setImageResource(R.drawable.img_on);
        else
            img_urdu.setImageResource(R.drawable.img_off);

    }

    /**
     * Writes every current field through one saveSettings call, then closes the screen. Leaving
     * any other way stores nothing.
     */
    public void onSaveButtonClick(View v)
    {
        settngPref.saveSettings(f_index,fontArabic,fontEnglish,fontColor,bgColor,reciter,chkTranslation,chkTransliteration,chk_urdu,faceArabic);
        finish();
    }
    /**
     * Restores the defaults using the device tables that initialize already chose, so the reset
     * size is index 2 of those tables. Urdu is turned off while both other toggles are turned on.
     * The result is saved at once and the screen closes.
     */
    public void onResetButtonClick(View v)
    {
        f_index = 2;
        faceArabic = 1;
        fontArabic =  fontSize_A[f_index];
        fontEnglish =  fontSize_E[f_index];
        fontColor = ((GlobalContrast)getApplication()).fontColors[0];
        bgColor = ((GlobalContrast)getApplication()).bgColors[0];
        reciter = 1;
        chkTranslation = true;
        chkTransliteration = true;
        chk_urdu = false;
        settngPref.saveSettings(f_index,fontArabic,fontEnglish,fontColor,bgColor,reciter,chkTranslation,chkTransliteration,chk_urdu,faceArabic);
        finish();
    }
    public void onButtonClick(View v)
    {
        // A tag that is not a number throws here.
        int tag = Integer.parseInt(v.getTag().toString());
        // Each case flips one flag and swaps its icon, so the image always matches the flag. Tags
        // other than 7, 8 and 14 change nothing.
        switch (tag)
        {
            case btn_translation:
                if(chkTranslation){chkTranslation = false;imgTranslation.setImageResource(R.drawable.img_off);}
                else {chkTranslation = true;imgTranslation.setImageResource(R.drawable.img_on);}
                break;
            case btn_transliteration:
                if(chkTransliteration){chkTransliteration = false;imgTransliteration.setImageResource(R.drawable.img_off);}
                else {chkTransliteration = true;imgTransliteration.setImageResource(R.drawable.img_on);}
                break;
            case btn_img_urdu:
                if(chk_urdu){chk_urdu = false;img_urdu.setImageResource(R.drawable.img_off);}
                else {chk_urdu = true;img_urdu.setImageResource(R.drawable.img_on);}
                break;
            default:
                return;
        }
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromUser is not checked.
     * Only the Arabic preview is resized; the English size is just recorded for saving.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        f_index = progress;
        fontArabic =  fontSize_A[f_index];
        fontEnglish =  fontSize_E[f_index];
        tvArabic.setTextSize(fontArabic);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
