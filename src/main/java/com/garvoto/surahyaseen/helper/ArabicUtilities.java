package com.garvoto.surahyaseen.helper;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Joins Arabic letters into their presentation forms, for fonts that do not shape them.
 */
public class ArabicUtilities {

    /**
     * Only letters are shaped; digits and text direction are left as they are. android.icu needs
     * API level 24 or later.
     */
    public static String reshapeSentence(String sentence) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
        } catch (ArabicShapingException e) {
            // text that cannot be shaped is shown as it is
            return sentence;
        }
    }
}
