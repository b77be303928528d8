/*
 * Robolectric tests for the reader screen, each opening it through openReader. openReader routes
 * the reader's background work to an executor and registers the recitation file with the shadow
 * media player. The tests cover list content, line toggles, playback with its highlight and
 * seeking, completion, taps before loading ends, phone calls, the saved scroll position, row
 * recycling and the interstitial.
 */
package com.garvoto.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoto.surahyaseen.helper.ArabicUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SurahYaseenActivityTest {
    GlobalContrast app;
    ActivityController<SurahYaseen_Activty> controller;
    SurahYaseen_Activty reader;

    /** Opens the reader as the home screen does, with its recording registered in the host. */
    static ActivityController<SurahYaseen_Activty> openReader() {
        // InlineExecutorService runs each background task at once on the calling thread, and idle
        // then runs what those tasks posted back to the main looper, so the list is loaded when
        // this returns.
        ActivityController<SurahYaseen_Activty> c = openReader(new InlineExecutorService());
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Opens the reader with its background load handed to the given executor. */
    static ActivityController<SurahYaseen_Activty> openReader(Executor loads) {
        // Every AsyncTask started from now on goes to this executor, so a caller can hold tasks
        // back and run them later.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        // Registers the raw recitation URI with a duration of 1,100,000 ms and no preparation
        // delay, so the shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garvoto.surahyaseen/"
                + R.raw.al_afasay_yasin), new ShadowMediaPlayer.MediaInfo(1100000, 0));
        return Robolectric.buildActivity(SurahYaseen_Activty.class).setup();
    }

    static View row(SurahYaseen_Activty reader, int position, View recycled) {
        // Passing a previous row as recycled exercises the adapter's convertView reuse.
        return reader.ayahListView.getAdapter().getView(position, recycled, reader.ayahListView);
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Before
    public void setUp() {
        app = (GlobalContrast) RuntimeEnvironment.getApplication();
        controller = openReader();
        reader = controller.get();
    }

    private void click(int id) {
        assertTrue(reader.findViewById(id).performClick());
    }

    private int playImage() {
        return shadowOf(((ImageView) reader.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    private void poll(int times) {
        for (int i = 0; i < times; i++) {
            // runOneTask runs only the next queued main-looper task, so a fixed count steps the
            // reader's scheduled work a little at a time instead of draining the queue.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void listsBismillahAndTheEightyThreeAyat() {
        // 84 rows: the bismillah in row 0 and ayat 1 to 83 in rows 1 to 83, so a row's position is
        // its ayah number.
        assertEquals(84, reader.ayahListView.getAdapter().getCount());
        View first = row(reader, 0, null);
        assertEquals(View.GONE, visibility(first, R.id.layout_ayah_no));
        // Row 0 has no ayah number, and its text begins with a presentation-form character, which
        // shows it was reshaped.
        assertEquals('\uFE91', ((TextView) first.findViewById(R.id.text_ayah)).getText().charAt(0));

        View ayah = row(reader, 36, null);
        assertEquals("36", ((TextView) ayah.findViewById(R.id.text_ayah_no)).getText().toString());
        assertTrue(((TextView) ayah.findViewById(R.id.text_ayah)).getText().toString()
                .startsWith(ArabicUtilities.reshapeSentence("سُبۡحَٰنَ")));
        assertTrue(((TextView) ayah.findViewById(R.id.text_translation)).getText().toString().startsWith("Exalted is He"));
        assertTrue(((TextView) ayah.findViewById(R.id.text_transliteration)).getText().toString().startsWith("Subhana"));
        assertTrue(((TextView) ayah.findViewById(R.id.text_urdu)).getText().toString().startsWith("پاک ہے"));
        // the saved defaults show both English lines and hide Urdu
        assertEquals(View.VISIBLE, visibility(ayah, R.id.text_translation));
        assertEquals(View.VISIBLE, visibility(ayah, R.id.text_transliteration));
        assertEquals(View.GONE, visibility(ayah, R.id.text_urdu));
    }

    @Test
    public void transliterationButtonHidesAndShowsTheLine() {
        click(R.id.btn_transliteration);
        assertEquals(View.GONE, visibility(row(reader, 1, null), R.id.text_transliteration));
        assertEquals(View.VISIBLE, visibility(row(reader, 1, null), R.id.text_translation));
        click(R.id.btn_transliteration);
        assertEquals(View.VISIBLE, visibility(row(reader, 1, null), R.id.text_transliteration));
    }

    @Test
    public void recitationMovesTheHighlightSeeksAndStops() {
        click(R.id.btn_play);
        assertTrue(reader.mp.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, playImage());
        // At 7000 ms into the recitation, a few looper tasks move the highlight to row 1.
        shadowOf(reader.mp).setCurrentPosition(7000);
        poll(3);
        assertEquals(1, app.ayahPos);

        // Tapping a row while playing moves the highlight there, seeks to that ayah's start (87700
        // ms for row 10) and keeps playing.
        reader.ayahListView.performItemClick(null, 10, 10);
        assertEquals(10, app.ayahPos);
        assertEquals(87700, shadowOf(reader.mp).getPendingSeek());
        assertTrue(reader.mp.isPlaying());

        click(R.id.btn_play);
        assertFalse(reader.mp.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, playImage());
        // a row tapped while paused is where the next play starts
        reader.ayahListView.performItemClick(null, 5, 5);
        // Play after a tap made while paused seeks to row 5's start, 27400 ms.
        click(R.id.btn_play);
        assertEquals(27400, shadowOf(reader.mp).getPendingSeek());

        // Stop rewinds to 0, clears the highlight to -1, disables itself and restores the play
        // icon.
        click(R.id.btn_stop);
        assertFalse(reader.mp.isPlaying());
        assertEquals(0, shadowOf(reader.mp).getPendingSeek());
        assertEquals(-1, app.ayahPos);
        assertFalse(reader.findViewById(R.id.btn_stop).isEnabled());
        assertEquals(R.drawable.ic_play_arrow, playImage());
    }

    @Test
    public void endOfTheRecitationResetsTheScreen() {
        click(R.id.btn_play);
        shadowOf(reader.mp).setCurrentPosition(7000);
        poll(2);
        // Firing the completion listener clears the highlight to -1 and restores the play icon.
        shadowOf(reader.mp).invokeCompletionListener();
        assertEquals(-1, app.ayahPos);
        assertEquals(R.drawable.ic_play_arrow, playImage());
    }

    @Test
    public void tapsBeforeTheBackgroundLoadWaitForIt() {
        // Load tasks are only queued in this list until the test removes and runs them, so the
        // taps below hit a reader whose load has not finished.
        List<Runnable> loads = new ArrayList<>();
        ActivityController<SurahYaseen_Activty> c = openReader(loads::add);
        SurahYaseen_Activty loading = c.get();
        assertTrue(loading.findViewById(R.id.btn_play).performClick());
        assertTrue(loading.findViewById(R.id.btn_stop).performClick());
        assertTrue(loading.findViewById(R.id.btn_settings).performClick());
        c.pause();
        // Running the first queued task while paused still fills the adapter.
        loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(84, loading.ayahListView.getAdapter().getCount());

        // Resume queues another background task, which the test runs before pressing play.
        c.resume();
        loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.findViewById(R.id.btn_play).performClick());
        assertTrue(loading.mp.isPlaying());
    }

    @Test
    public void phoneCallPausesAndResumesOnlyWhatWasPlaying() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(reader.mp.isPlaying());

        click(R.id.btn_play);
        // While playing, ringing and off-hook both pause, and idle resumes what the call paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(reader.mp.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(reader.mp.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(reader.mp.isPlaying());
    }

    @Test
    public void reopensAtTheLastReadRow() {
        // After scrolling to row 40 and destroying the reader, a new reader opens with row 40 at
        // the top.
        reader.ayahListView.setSelection(40);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        assertEquals(40, openReader().get().ayahListView.getFirstVisiblePosition());
    }

    @Test
    public void recycledRowsKeepNumbersAndHighlightRight() {
        app.ayahPos = 5;
        View highlighted = row(reader, 5, null);
        assertEquals(0xFFFFF59D, ((ColorDrawable) highlighted.findViewById(R.id.ayah_row).getBackground()).getColor());
        // Reusing the highlighted row for row 6 must reset its number and its background to white,
        // and reusing it for row 0 must hide the number again.
        View recycled = row(reader, 6, highlighted);
        assertEquals("6", ((TextView) recycled.findViewById(R.id.text_ayah_no)).getText().toString());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) recycled.findViewById(R.id.ayah_row).getBackground()).getColor());
        assertEquals(View.GONE, visibility(row(reader, 0, recycled), R.id.layout_ayah_no));
    }

    @Test
    public void openingTheReaderShowsTheLoadedInterstitial() {
        // InterstitialAd.show logs "shown" under the tag InterstitialAd, so the first entry under
        // that tag shows the reader called show while opening.
        assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
