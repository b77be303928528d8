/*
 * Robolectric tests for the home screen. One test clicks its two buttons and checks which activity
 * each starts. The other runs it on an extra-large screen and follows the saved size class through
 * to the reader's Arabic font size.
 */
package com.garvoto.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvoto.surahyaseen.sharedPreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void buttonsOpenTheReaderAndTheAboutScreen() {
        // setup drives the activity through create, start and resume, so onCreate has already
        // saved the device size class before any click.
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertTrue(home.findViewById(R.id.btn_read).performClick());
        assertEquals(SurahYaseen_Activty.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertTrue(home.findViewById(R.id.btn_about).performClick());
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUs_Activity.class.getName(), about.getComponent().getClassName());
        // The intent the about button sent is reused, so the about screen is built exactly as the
        // click would open it.
        AboutUs_Activity screen = Robolectric.buildActivity(AboutUs_Activity.class, about).setup().get();
        assertNotNull(screen.getSupportActionBar());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void anExtraLargeScreenUsesTheLargeSizeTables() {
        Robolectric.buildActivity(Home_Activity.class).setup();
        GlobalContrast app = (GlobalContrast) RuntimeEnvironment.getApplication();
        assertEquals("large", new SettingsSharedPref(app).getDevice());
        // "large" selects the large table, and index 2 is the font index used when nothing else is
        // saved.
        SurahYaseenActivityTest.openReader();
        assertEquals(app.fontSize_A_large_1[2], app.font_size_arabic);
    }
}
