/*
 * Acts as the process-wide Application object, whose public mutable fields carry display settings
 * shared between activities: the toggles, the colours, the Arabic typeface and per-device font
 * size tables. Activities cast getApplication() to this class to read these values. They must call
 * setTypeFace before reading faceArabic, which stays null until then. MultiDex is installed when
 * the base context is attached.
 */
package com.garvoto.surahyaseen;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

public class GlobalContrast extends Application{
    public boolean chkAsianCountry = false;
    public boolean deviceS3 = false;
    public boolean showTranslation = false;
    public boolean showUrdu = false;
    public boolean showTransliteration = false;
    public Typeface faceArabic;
    public int font_size_arabic;
    public int font_size_eng;
    public String fontColor;
    public String bgcolor;
    public int ayahPos = -1;
    public  int ayahPadding  = 40;
    private static final String ARABIC_FONT = "arabicfont.ttf";
    public final String[] fontColors = {
            "#145391"
    };
    public final String[] bgColors = {
            "#ffffff"
    };
    /**
     * Each size table has six entries, indexed 0 to 5 by the settings slider position. An index
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    public final int [] fontSize_A_small = {28,30,32,34,36,38};
    public final int [] fontSize_A_small_1 = {34,36,38,40,42,44};
    public final int [] fontSize_E_small = {16,18,20,22,24,26};
    public final int [] fontSize_A_med = {40,45,55,58,61,64};
    public final int [] fontSize_A_med_1 = {58,61,64,67,70,73};
    public final int [] fontSize_E_med = {28,30,35,43,46,49};
    public final int [] fontSize_A_large = {44,50,56,60,64,68};
    public final int [] fontSize_A_large_1 = {60,64,68,72,76,80};
    public final int [] fontSize_E_large = {22,26,32,36,40,44};
    public final int[] time_Reciter_1 = {0, 6400, 10600, 15500, 21400, 27400, 34000, 47800, 57000, 72300, 87700, 100800, 120300, 137500, 149200, 171400, 191200, 201700, 209500, 230000, 246000, 258500, 269000, 279500, 299000, 309000, 319000, 328800, 336800, 357000, 368500, 384000, 397000, 406000, 420000, 434500, 445000, 461500, 473500, 484000, 494000, 514000, 524300, 532500, 543000, 552000, 563500, 576000, 606500, 616500, 629000, 641000, 653000, 670000, 683500, 698200, 710000, 721000, 731000, 739000, 746000, 766000, 775000, 787000, 796000, 804000, 821500, 835800, 850000, 860500, 875300, 886000, 903000, 913000, 921000, 932000, 942000, 954000, 969000, 982000, 996000, 1010000, 1028500, 1045500, 1066500};

    public void setTypeFace(Context c)
    {
        // Each call loads the font file from assets again and replaces the shared field.
        faceArabic = Typeface.createFromAsset(c.getAssets(), ARABIC_FONT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed before super.attachBaseContext, so the extra dex files are
        // available before the rest of the application starts.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
