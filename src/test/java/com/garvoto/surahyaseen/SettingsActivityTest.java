/*
 * Robolectric tests for the settings screen. A fresh activity is built before each test, its seek
 * bar and toggle images are driven by hand, and the preview text, the toggle drawables and the
 * saved preferences are checked. One test also pauses and resumes a reader around a save to see
 * the new settings on its rows.
 */
package com.garvoto.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvoto.surahyaseen.sharedPreference.SettingsSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    SettingsActivity settings;
    GlobalContrast app;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        app = (GlobalContrast) settings.getApplication();
    }

    /**
     * Returns the drawable resource id an image view was created from, which is how on and off
     * toggles are told apart.
     */
    private int image(int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private TextView preview() {
        return settings.findViewById(R.id.tv_arabic);
    }

    @Test
    public void nothingSavedGivesTheDefaults() {
        // With nothing saved, the seek bar starts at 2 and the preview uses entry 2 of the small
        // table and the first font colour; translation is on and Urdu is off.
        assertEquals(2, ((SeekBar) settings.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(app.fontSize_A_small_1[2], preview().getTextSize(), 0.01);
        assertEquals(Color.parseColor(app.fontColors[0]), preview().getCurrentTextColor());
        assertEquals(R.drawable.img_on, image(R.id.img_translation));
        assertEquals(R.drawable.img_off, image(R.id.img_urdu));
    }

    @Test
    public void seekBarAndTogglesChangeThePreviewAndImages() {
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(5);
        assertEquals(app.fontSize_A_small_1[5], preview().getTextSize(), 0.01);
        settings.findViewById(R.id.img_transliteration).performClick();
        assertEquals(R.drawable.img_off, image(R.id.img_transliteration));
        settings.findViewById(R.id.img_transliteration).performClick();
        assertEquals(R.drawable.img_on, image(R.id.img_transliteration));

        // A tag that matches no toggle must leave every toggle image as it was.
        View unknown = new View(settings);
        unknown.setTag("9");
        settings.onButtonClick(unknown);
        assertEquals(R.drawable.img_on, image(R.id.img_translation));
        assertEquals(R.drawable.img_off, image(R.id.img_urdu));
    }

    @Test
    public void saveIsShownByTheReaderOnReturn() {
        ActivityController<SurahYaseen_Activty> reader = SurahYaseenActivityTest.openReader();
        assertTrue(reader.get().findViewById(R.id.btn_settings).performClick());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(reader.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing the reader stands for leaving it while settings are open; its resume below is
        // where it picks up the saved settings.
        reader.pause();

        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(0);
        // Urdu starts off and translation on, so one click each flips them, and progress 0 selects
        // the smallest entry of the table.
        settings.findViewById(R.id.img_urdu).performClick();
        settings.findViewById(R.id.img_translation).performClick();
        assertTrue(settings.findViewById(R.id.btn_save).performClick());
        assertTrue(settings.isFinishing());

        // After resume, row 1 must show the saved choices: Urdu visible, translation hidden, text
        // size from entry 0.
        reader.resume();
        View row = SurahYaseenActivityTest.row(reader.get(), 1, null);
        assertEquals(View.VISIBLE, SurahYaseenActivityTest.visibility(row, R.id.text_urdu));
        assertEquals(View.GONE, SurahYaseenActivityTest.visibility(row, R.id.text_translation));
        assertEquals(app.fontSize_A_small_1[0], ((TextView) row.findViewById(R.id.text_ayah)).getTextSize(), 0.01);
    }

    @Test
    public void resetStoresTheDefaults() {
        // Reset must store the defaults and close the screen even after the toggles and seek bar
        // were changed.
        settings.findViewById(R.id.img_urdu).performClick();
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(4);
        assertTrue(settings.findViewById(R.id.btn_reset).performClick());
        assertTrue(settings.isFinishing());
        SettingsSharedPref pref = new SettingsSharedPref(settings);
        assertFalse(pref.getTransSettings().get("urdu"));
        assertEquals(2, (int) pref.getFontSettings().get("fontIndex"));
    }
}
