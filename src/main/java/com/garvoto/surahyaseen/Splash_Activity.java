package com.garvoto.surahyaseen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

public class Splash_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Waits three seconds off the main thread, then opens the home screen.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // A splash destroyed by a rotation opens nothing: the recreated one runs its
                    // own timer.
                    if (!isDestroyed()) {
                        Intent i = new Intent(Splash_Activity.this,
                                Home_Activity.class);
                        startActivity(i);
                        // The splash is finished so that Back from the home screen does not
                        // return to it.
                        finish();
                    }
                }
            }
        };
        timerThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is ignored while the splash screen is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
