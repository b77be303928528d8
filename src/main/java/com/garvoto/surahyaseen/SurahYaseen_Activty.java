/*
 * Shows one surah as a scrollable list of ayahs, with optional translation, transliteration and
 * Urdu lines. It also plays a bundled recitation and highlights and scrolls to each ayah as its
 * start time is reached. A background task copies saved settings into fields and into the shared
 * GlobalContrast object and builds the player, then on the UI thread either loads the ayah list
 * from XML resources or just redraws it after a return from settings. While audio plays, a
 * self-reposting handler runnable compares the player position with a per-ayah start-time table
 * and advances delayIndex. Row taps, play and stop, completion and call-state changes all pause,
 * seek or restart through that same player, runnable and index.
 */
package com.garvoto.surahyaseen;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garvoto.surahyaseen.DataModel.SurahModel;
import com.garvoto.surahyaseen.adapter.CustomAyaListAdapter;
import com.garvoto.surahyaseen.adapter.XMLParser;
import com.garvoto.surahyaseen.sharedPreference.SettingsSharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SurahYaseen_Activty extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Created when the activity is constructed on the main thread, so the runnables it posts run
     * where views may be touched.
     */
    private final Handler handler = new Handler();
    ListView ayahListView;
    CustomAyaListAdapter customAdapter;
    SettingsSharedPref settngPref;
    int suraPosition = 36;
    String suraName;
    /**
     * 0 while paused or stopped, 1 while playing; onPlayClick chooses its branch from this value.
     */
    int play = 0;
    /**
     * Position of the next ayah whose start is awaited; focusOnView highlights it once the player
     * passes timeAyahSurah[delayIndex], then increments it.
     */
    int delayIndex = 0;
    int topPadding = 15;
    MediaPlayer mp;
    XmlResourceParser xpp;
    int faceArabic=1;
    int reciter=1,prev_Reciter=0;
    int f_index;
    int fontArabic, fontEnglish;
    String fontColor, bgColor;
    int lastRead = -1;
    /**
     * Set only when this listener paused playback, so the idle state resumes audio the user paused
     * themselves only if a call paused it first.
     */
    boolean callCheck = false;
    boolean chkTranslation = true, chkurdu = false, chkTransliteration = true;
    /**
     * True from opening settings until the next background load finishes; onPause pauses audio on
     * it, and onResume reloads settings on it.
     */
    boolean chkSettngs=false;
    /**
     * Set when a row is tapped while paused, so the next play seeks to that ayah instead of
     * resuming where playback stopped.
     */
    boolean rowClick=false;
    /**
     * Start of each ayah in milliseconds, indexed by list position, matching seekTo and
     * getCurrentPosition; it stays empty until initializeSettings fills it.
     */
    int[] timeAyahSurah = new int[0];
    TelephonyManager telephonyManeger;
    ImageView btnAudio, btnStop, btnTransprnt;
    RelativeLayout mainLayout;

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing stops the highlight loop and pauses audio, but play stays 1 so the button
            // keeps its pause icon for the resume.
            if (state == TelephonyManager.CALL_STATE_RINGING) {

                handler.removeCallbacks(sendUpdatesToUI);

                if (mp != null && mp.isPlaying()) {
                    callCheck = true;
                    mp.pause();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Resuming restarts the highlight loop along with the player, because the ringing
                // and offhook branches removed it.
                if (callCheck) {
                    if (mp != null) {
                        callCheck = false;
                        handler.removeCallbacks(sendUpdatesToUI);
                        handler.postDelayed(sendUpdatesToUI, 0);
                        mp.start();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Offhook is handled like ringing so outgoing calls, which do not pass through
                // ringing, also pause playback.
                handler.removeCallbacks(sendUpdatesToUI);
                if (mp != null && mp.isPlaying()) {
                    callCheck = true;
                    mp.pause();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        } // end method onCallStateChanged
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah_yaseen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settngPref = new SettingsSharedPref(SurahYaseen_Activty.this);
        AdManager.loadAdMobInterstitial(SurahYaseen_Activty.this);

        mainLayout = findViewById(R.id.main_layout);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ayahListView = findViewById(R.id.listView);

        btnAudio = findViewById(R.id.btn_play);

        btnStop = findViewById(R.id.btn_stop);

        ((GlobalContrast) getApplication()).ayahPos=-1;

        // The list and player exist only after this task ends, which is why the click handlers
        // check mp for null.
        startAsyncTask();
        ayahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                chkSelection(i);
            }
        });

        // to listen incoming calls to pause
        // player while call is comming
        // and play again when call is ended
        telephonyManeger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getSystemService can return null where there is no telephony service, so registration is
        // skipped then.
        if (telephonyManeger != null) {
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * Called on the background thread by AsyncTaskHandler; it sets the text sizes, colours,
     * visibility flags and timing table in GlobalContrast before the list is built or redrawn.
     */
    public void initializeSettings() {
        int[] fontSize_A = new int[0];

        ((GlobalContrast) getApplication()).setTypeFace(getApplicationContext());

        String device = settngPref.getDevice();
        HashMap<String, Boolean> transSettings = settngPref.getTransSettings();
        HashMap<String, String> colorSettings = settngPref.getColorSettings();
        HashMap<String, Integer> fontSettings = settngPref.getFontSettings();

        chkTranslation = transSettings.get("translation");
        chkTransliteration = transSettings.get("transliteration");
        chkurdu = transSettings.get("urdu");

        fontColor = colorSettings.get("fontColor");
        bgColor = colorSettings.get("backgrndColor");

        f_index = fontSettings.get("fontIndex");
        fontArabic = fontSettings.get("fontArabic");
        fontEnglish = fontSettings.get("fontEnglish");

        reciter = fontSettings.get("reciter");
        faceArabic= fontSettings.get("faceArabic");
        lastRead = fontSettings.get("lastRead");


        // A stored -1 means no size was chosen, so the third entry of each size table is used.
        if (f_index == -1) {
            f_index = 2;
        }
        // The device class picks both size tables, and f_index picks within them; for example,
        // medium with f_index 2 gives fontSize_A_med_1[2] and fontSize_E_med[2].
        if (device.equals("small")) {

            topPadding = 40;
            fontSize_A = ((GlobalContrast) getApplication()).fontSize_A_small_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_small[f_index];
        } else if (device.equals("medium")) {
            topPadding = 50;
            fontSize_A = ((GlobalContrast) getApplication()).fontSize_A_med_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_med[f_index];
        } else if (device.equals("large")) {
            topPadding = 30;
            fontSize_A = ((GlobalContrast) getApplication()).fontSize_A_large_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_large[f_index];
        }

        ((GlobalContrast) getApplication()).ayahPadding = 0;

        ((GlobalContrast) getApplication()).font_size_arabic = fontSize_A[f_index];
        ((GlobalContrast) getApplication()).fontColor = ((GlobalContrast) getApplication()).fontColors[0];
        ((GlobalContrast) getApplication()).bgcolor = ((GlobalContrast) getApplication()).bgColors[0];
        // The timing table comes from time_Reciter_1 whatever the reciter setting, and it must
        // match the audio loaded in initializeAudios.
        timeAyahSurah=((GlobalContrast)getApplication()).time_Reciter_1;

        ((GlobalContrast) getApplication()).showTranslation = chkTranslation;
        ((GlobalContrast) getApplication()).showTransliteration = chkTransliteration;
        ((GlobalContrast) getApplication()).showUrdu = chkurdu;

    }

    /**
     * Runs on the UI thread from onPostExecute, because it sets the adapter on the ListView.
     */
    public void initializaSurahData() {

        // Each resource is parsed with the same suraPosition and its own fixed string, and each
        // parser is closed before the field is reused.
        xpp = getResources().getXml(R.xml.quran_uthmani);
        ArrayList<String> ayatList = XMLParser.getTranslatedAyaList(SurahYaseen_Activty.this, xpp, suraPosition, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");
        xpp.close();

        xpp = getResources().getXml(R.xml.english_translation);
        ArrayList<String> ayatListEnglish = XMLParser.getTranslatedAyaList(SurahYaseen_Activty.this, xpp, suraPosition, "In the name of Allah, the most Beneficent, the Marciful.");
        xpp.close();

        xpp = getResources().getXml(R.xml.english_transliteration);
        ArrayList<String> ayatListTransliteration = XMLParser.getTranslatedAyaList(SurahYaseen_Activty.this, xpp, suraPosition, "Bismi Allahi arrahmani arraheem");
        xpp.close();

        xpp = getResources().getXml(R.xml.urdu_36);
        ArrayList<String> ayatListUrdu = XMLParser.getTranslatedAyaList(SurahYaseen_Activty.this, xpp, suraPosition, "\u0634\u064f\u0631\u0648\u0639 \u0627\u064e\u0644\u0644\u06c1 \u06a9\u06d2 \u067e\u0627\u06a9 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631 \u0628\u0627\u0646 \u0646\u06c1\u0627\u064a\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2 \u06d4");
        xpp.close();

        List<SurahModel> listDataModal = new ArrayList<>();
        // The lists are matched by index, so each of the other three needs at least as many
        // entries as ayatList; a size of n builds n models from indexes 0 to n-1.
        for (int i = 0; i < ayatList.size(); i++) {
            listDataModal.add(new SurahModel(ayatList.get(i), ayatListEnglish.get(i), ayatListTransliteration.get(i),ayatListUrdu.get(i)));
        }

        //free memory
        ayatList.clear();
        ayatListEnglish.clear();
        ayatListTransliteration.clear();

        // A new adapter is made on each load, so the highlight state lives in
        // GlobalContrast.ayahPos and not in the adapter.
        customAdapter = new CustomAyaListAdapter(this, listDataModal);
        ayahListView.setAdapter(customAdapter);
        // -1 means nothing was saved, so the list stays at the top.
        if (lastRead != -1) {
            ayahListView.setSelection(lastRead);
        }

    }

    /**
     * Releases any earlier player so that only one holds audio resources, and resets delayIndex so
     * highlighting starts again from the first ayah.
     */
    public void initializeAudios() {
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        delayIndex = 0;
        // Kept only if the raw resource is not found. Otherwise it is released and
        // MediaPlayer.create replaces it with a prepared player.
        mp = new MediaPlayer();

        // getIdentifier returns 0 when no such raw resource exists, which leaves the unprepared
        // player in place.
        int resID = getResources().getIdentifier("al_afasay_yasin", "raw", getPackageName());
        if (resID > 0) {
            mp.release();
            mp = MediaPlayer.create(SurahYaseen_Activty.this, resID);
            // The listener is attached only to the created player, so completion resets the screen
            // only when real audio was loaded.
            mp.setOnCompletionListener(this);
        }
    }

    /**
     * Records the current reciter so the next background load rebuilds the player only if the
     * reciter changed.
     */
    public void onSettingClick(View view) {
        prev_Reciter=reciter;
        chkSettngs=true;
        startActivity(new Intent(SurahYaseen_Activty.this, SettingsActivity.class));

    }

    public void onPlayClick(View view) {
        if (play == 0 && mp != null) {
            play = 1;

            // A row chosen while paused sets delayIndex; seeking there and then incrementing makes
            // focusOnView wait for the next ayah. For example, tapping row 5 seeks to
            // timeAyahSurah[5] and leaves delayIndex at 6.
            if(rowClick){
                rowClick=false;
                mp.seekTo(timeAyahSurah[delayIndex]);
                mp.start();
                ayahListView.setSelection(delayIndex);
                delayIndex++;
            }
            else{
                mp.start();
            }
            // The runnable is removed before it is posted so that repeated taps never leave two
            // loops running.
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 0);

            btnAudio.setImageResource(R.drawable.ic_pause_black_24dp);

        } else {
            handler.removeCallbacks(sendUpdatesToUI);

            // mp is still null when play is tapped before the background load has made it.
            if (mp != null && mp.isPlaying()) {
                mp.pause();
            }
            play = 0;

            btnAudio.setImageResource(R.drawable.ic_play_arrow);
        }

        // The stop button is enabled after any play or pause tap and is disabled again only by
        // reset.
        btnStop.setEnabled(true);
    }

    public void onStopClick(View view) {
        // Nothing is stopped before the background load has made the player.
        if (mp == null) {
            return;
        }
        reset();

    }


    /**
     * Callers must make sure mp is not null, as onStopClick and onCompletion do.
     */
    public void reset() {
        handler.removeCallbacks(sendUpdatesToUI);

        // The player is paused rather than stopped so it stays prepared and seekTo and a later
        // start still work.
        if (mp.isPlaying()) {
            mp.pause();
        }
        mp.seekTo(0);
        ((GlobalContrast) getApplication()).ayahPos = -1;
        customAdapter.notifyDataSetChanged();

        btnAudio.setImageResource(R.drawable.ic_play_arrow);
        btnStop.setEnabled(false);

        delayIndex = 0;
        play = 0;
    }

    //FOCUS ON listview
    private final void focusOnView() {

        if (mp.getCurrentPosition() >= timeAyahSurah[delayIndex]) {
            ((GlobalContrast) getApplication()).ayahPos = delayIndex;
            customAdapter.notifyDataSetChanged();
            ayahListView.setSelection(((GlobalContrast) getApplication()).ayahPos);
            delayIndex++;

        }

    }

    /**
     * Only the shared flag changes, and redrawing the rows is enough to show or hide the
     * transliteration line.
     */
    public void onTransliteration(View view) {
        if (((GlobalContrast) getApplication()).showTransliteration) {
            ((GlobalContrast) getApplication()).showTransliteration = false;
            customAdapter.notifyDataSetChanged();
        } else {
            ((GlobalContrast) getApplication()).showTransliteration = true;
            customAdapter.notifyDataSetChanged();

        }
    }




    /**
     * While audio plays, a tap jumps the audio to that ayah at once; while paused, it only marks
     * the row for onPlayClick; before the player exists, a tap is ignored.
     */
    public void chkSelection(int i) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();

                delayIndex = i;
                play = 1;
                ((GlobalContrast) getApplication()).ayahPos = delayIndex;
                customAdapter.notifyDataSetChanged();

                ayahListView.setSelection(((GlobalContrast) getApplication()).ayahPos);

                delayIndex++;
                mp.seekTo(timeAyahSurah[i]);
                mp.start();

                handler.removeCallbacks(sendUpdatesToUI);
                handler.postDelayed(sendUpdatesToUI, 0);

            }
            else{
                rowClick=true;
                delayIndex=i;
                ((GlobalContrast) getApplication()).ayahPos = i;
                customAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Completion reuses reset, so the player is rewound and the highlight and buttons are cleared.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        reset();
    }

    /**
     * Reposting itself with no delay makes this run on every pass of the main looper until one of
     * the removeCallbacks calls stops it.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {

            focusOnView();
            handler.postDelayed(this, 0); // 0 seconds
        }
    };




    @Override
    protected void onResume() {
        super.onResume();

        // A return from settings reloads the settings and rebuilds the player only if the reciter
        // changed.
        if(chkSettngs){
            startAsyncTask();
        }

        // onPause removed the loop, so it is restarted here if audio kept playing while the screen
        // was away.
        if ((mp!=null) && mp.isPlaying()) {
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 0); // 0 seconds

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The top visible row is saved as lastRead, and initializaSurahData scrolls back to it on
        // the next load.
        settngPref.setLastRead(ayahListView.getFirstVisiblePosition());
        handler.removeCallbacks(sendUpdatesToUI);

        // Audio is paused only when leaving for settings; other pauses let it keep playing with
        // the highlight loop stopped until onResume.
        if(chkSettngs){
            if (mp != null && mp.isPlaying()) {
                mp.pause();
                play = 0;
                btnAudio.setImageResource(R.drawable.ic_play_arrow);
            }
        }

    }

    /**
     * Returns true only when an active network exists that is both connected and available.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        if (telephonyManeger != null) {
            // Unregistering the listener stops call events from reaching a destroyed activity and
            // its released player.
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public void startAsyncTask() {
        // A new task is made for each call because an AsyncTask instance can be executed only
        // once; the string argument is not read.
        new AsyncTaskHandler().execute("s");
    }

    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                initializeSettings();
                // prev_Reciter starts at 0 and is set only when settings are opened, so the player
                // is rebuilt on first load and after a reciter change, not on every return from
                // settings; one not yet built, as when settings opened before the first load, is
                // built then.
                if(prev_Reciter!=reciter || mp == null){
                    initializeAudios();
                }
            } catch (Exception e) {
                // A failure here is only printed, and onPostExecute still runs with whatever
                // settings were applied.
                e.printStackTrace();
            }
            return "";
        }


        @Override
        protected void onPostExecute(String s) {

           // chkSettngs tells a return from settings, which only needs a redraw, apart from the
           // first load, which builds the list even when settings were opened before it ended.
           if(chkSettngs && customAdapter != null){
               chkSettngs=false;
               customAdapter.notifyDataSetChanged();
           }
            else {
               initializaSurahData();
           }
            // The colour string comes from GlobalContrast.bgcolor, which initializeSettings sets
            // to the first entry of bgColors.
            mainLayout.setBackgroundColor(Color.parseColor(((GlobalContrast) getApplication()).bgcolor));

        }
    }

}
