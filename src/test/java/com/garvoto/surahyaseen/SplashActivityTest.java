/*
 * Resolves the launcher activity from the manifest and checks that it is the splash screen. It
 * then checks that back is swallowed, and that home is started and the splash finished once the
 * three-second wait is over.
 */
package com.garvoto.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensHomeAfterThreeSecondsAndIgnoresBack() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garvoto.surahyaseen");
        // the launcher entry of the manifest names the activity that starts the app
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the launcher entry is not a Splash_Activity.
        Splash_Activity splash = (Splash_Activity) Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Splash_Activity.class), launch).setup().get();
        // onKeyDown returning true means the back press is consumed.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // A real wall-clock wait past three seconds; idle then runs whatever was posted to the
        // main looper meanwhile.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
