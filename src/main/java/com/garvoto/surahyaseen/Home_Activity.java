package com.garvoto.surahyaseen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvoto.surahyaseen.sharedPreference.SettingsSharedPref;

/**
 * Screen opened by the splash; it records the device size class and opens the reader and the
 * about screen.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The size class chooses the font size tables in GlobalContrast.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Any size other than large or xlarge, including normal and undefined, is stored as
        // "small".
        String device = "small";
        // The stored names sit one class lower than the platform's: xlarge is stored as "large"
        // and large as "medium".
        if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            device = "large";
        } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            device = "medium";
        }
        // This runs on every create, so a rotation or size change overwrites the stored value.
        new SettingsSharedPref(this).setDevice(device);
    }

    public void onReadClick(View view) {
        startActivity(new Intent(Home_Activity.this, SurahYaseen_Activty.class));
    }

    public void onAboutClick(View view) {
        startActivity(new Intent(Home_Activity.this, AboutUs_Activity.class));
    }
}
