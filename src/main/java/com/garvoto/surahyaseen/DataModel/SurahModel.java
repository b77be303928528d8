/*
 * Plain holder for one ayah row: Arabic text plus translation, transliteration and Urdu strings,
 * in public fields set by the constructor.
 */
package com.garvoto.surahyaseen.DataModel;

public class SurahModel {
    public String arabicAyah = "";
    public String translation = "";
    public String transliteration = "";
    public String urdu = "";

    public SurahModel(String arabicAyah, String translation, String transliteration,String urdu) {
        this.arabicAyah = arabicAyah;
        this.translation = translation;
        this.transliteration = transliteration;
        this.urdu = urdu;

    }
}
