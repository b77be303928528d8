/*
 * Reads and writes reader settings in a private SharedPreferences file named SettingsPref. One
 * editor is created in the constructor and shared by all writers, each of which commits
 * synchronously before returning. The getters group stored values into maps keyed by the public
 * constants, falling back to defaults when a key was never written.
 */
package com.garvoto.surahyaseen.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SettingsSharedPref {

    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "SettingsPref";

    /**
     * These strings are both the preference keys and the keys of the maps the getters return.
     */
    public static final String FONT_INDEX = "fontIndex";
    public static final String FONT_ARABIC = "fontArabic";
    public static final String FONT_ENGLISH = "fontEnglish";
    public static final String RECITER = "reciter";
    public static final String FONT_COLOR = "fontColor";
    public static final String BACKGROUND_COLOR = "backgrndColor";
    public static final String TRANSLATION= "translation";
    public static final String TRANSLITERATION= "transliteration";
    public static final String URDU= "urdu";
    public static final String LAST_READ = "lastRead";
    public static final String FACE_ARABIC = "faceArabic";
    public static final String DEVICE = "device";

    // Constructor
    public SettingsSharedPref(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * All ten values go into the shared editor and are written in a single commit, so they are
     * stored together.
     */
    public void saveSettings(int fontIndex, int fontArabic, int fontEnglish, String fontColor, String backgroundColor, int reciter, boolean translation, boolean transliteration,boolean urdu, int faceArabic) {
        editor.putInt(FONT_INDEX, fontIndex);
        editor.putInt(FONT_ARABIC, fontArabic);
        editor.putInt(FONT_ENGLISH, fontEnglish);
        editor.putString(FONT_COLOR, fontColor);
        editor.putString(BACKGROUND_COLOR, backgroundColor);
        editor.putInt(RECITER, reciter);
        editor.putBoolean(TRANSLATION, translation);
        editor.putBoolean(TRANSLITERATION, transliteration);
        editor.putBoolean(URDU, urdu);
        editor.putInt(FACE_ARABIC, faceArabic);
        editor.commit();
    }

    public void setDevice(String str) {
        editor.putString(DEVICE, str);
        editor.commit();
    }

    public String getDevice() {
        // Returns "small" until setDevice has stored another value.
        return pref.getString(DEVICE, "small");
    }

    public void setLastRead(int sura) {
        editor.putInt(LAST_READ, sura);
        editor.commit();
    }

    public HashMap<String,Boolean> getTransSettings(){
        HashMap<String,Boolean> settings = new HashMap<String,Boolean>();

        // Defaults when unset: translation and transliteration shown, Urdu hidden.
        settings.put(TRANSLATION, pref.getBoolean(TRANSLATION, true));
        settings.put(TRANSLITERATION, pref.getBoolean(TRANSLITERATION, true));
        settings.put(URDU, pref.getBoolean(URDU, false));

        return settings;
    }

    public HashMap<String,Integer> getFontSettings(){
        HashMap<String,Integer> settings = new HashMap<String,Integer>();

        // FONT_INDEX and LAST_READ default to -1 when never saved, so an unset value differs from
        // index 0; the last read sura is returned in this map alongside the font values.
        settings.put(FONT_INDEX, pref.getInt(FONT_INDEX, -1));
        settings.put(FONT_ARABIC, pref.getInt(FONT_ARABIC, 0));
        settings.put(FONT_ENGLISH, pref.getInt(FONT_ENGLISH, 0));
        settings.put(RECITER, pref.getInt(RECITER, 1));
        settings.put(LAST_READ, pref.getInt(LAST_READ, -1));
        settings.put(FACE_ARABIC, pref.getInt(FACE_ARABIC, 1));

        return settings;
    }

    public HashMap<String,String> getColorSettings(){
        HashMap<String,String> settings = new HashMap<String,String>();

        // Both colours fall back to an empty string when never saved.
        settings.put(FONT_COLOR, pref.getString(FONT_COLOR, ""));
        settings.put(BACKGROUND_COLOR, pref.getString(BACKGROUND_COLOR, ""));

        return settings;
    }

    public void clearStoredData() {
        // Removes every key in this file, including device and last read, so later reads return
        // the defaults above.
        editor.clear();
        editor.commit();
    }
}
