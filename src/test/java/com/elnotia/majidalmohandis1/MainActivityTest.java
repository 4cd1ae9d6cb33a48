/*
 * Drives MainActivity under Robolectric and checks the track list, the playback buttons, the seek
 * bar, the elapsed-time timer, both ways of closing the screen, time formatting and interstitial
 * handling. setUp gives every track URL a fake length before the activity is built. A create
 * listener stores each new MediaPlayer in player, so assertions always see the latest one. The
 * helpers click or choose a track and then idle the main looper, so that posted work has run
 * before the checks. Tests of the seek-bar thread poll in real time, because that thread runs
 * outside the looper.
 */
package com.elnotia.majidalmohandis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String FIRST = "سامحت جرحك";
    private static final String LAST_BUT_ONE = "حاير يا صديقي";
    private static final String LAST = "ويلي";
    /**
     * Each new player is given this zero-length source first, so it has a source before any track
     * is chosen.
     */
    private static final DataSource NO_TRACK = DataSource.toDataSource("no-track");

    private MediaPlayer player;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Track i lasts (i + 1) minutes and 5 seconds. A new player reports a length of 0 until a
        // track is set, as a real one does.
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.get();
        // The second MediaInfo argument is the prepare delay; 0 makes prepare complete at once, so
        // most tests need only idle().
        for (int i = 0; i < activity.songs_urls.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.songs_urls[i]),
                    new MediaInfo((i + 1) * 60000 + 5000, 0));
        }
        ShadowMediaPlayer.addMediaInfo(NO_TRACK, new MediaInfo(0, 0));
        // This is installed before controller.setup(), so a player made while the activity is
        // being created is captured as well.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            player = mediaPlayer;
            shadow.doSetDataSource(NO_TRACK);
        });
        controller.setup();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private ListView list() {
        return activity.findViewById(R.id.lv);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        // No row view is passed; the position doubles as the item id.
        list().performItemClick(null, position, position);
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Up to 50 tries of 100 ms gives the thread about 5 s; the final assert then reports the
     * progress actually reached.
     */
    private void waitForProgress(SeekBar sb, int progress) throws InterruptedException {
        // The seek-bar thread polls the player every 500 ms of real time.
        for (int i = 0; i < 50 && sb.getProgress() != progress; i++) {
            Thread.sleep(100);
        }
        assertEquals(progress, sb.getProgress());
    }

    private int playButtonIcon() {
        ImageButton play = activity.findViewById(R.id.imageButton_play);
        // The resource id the background was created from is compared with the platform play and
        // pause icons.
        return shadowOf(play.getBackground()).getCreatedFromResId();
    }

    private void assertPlaying(int track, String title, String duration) {
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(activity.songs_urls[track]), shadowOf(player).getDataSource());
        assertEquals(title, text(R.id.name).getText().toString());
        assertEquals(duration, text(R.id.textViewDuration).getText().toString());
    }

    @Test
    public void openingTheScreenListsTheTracksAndStartsTheTimer() {
        ListView lv = list();
        // 75 entries, indexes 0 to 74, which is the range next and previous wrap around.
        assertEquals(75, lv.getAdapter().getCount());
        assertEquals(FIRST, ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tx)).getText().toString());
        assertEquals(LAST, ((TextView) lv.getAdapter().getView(74, null, lv).findViewById(R.id.tx)).getText().toString());
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertEquals("0:00", text(R.id.textViewCurrentTime).getText().toString());
    }

    @Test
    public void choosingATrackPlaysItAndStartsTheSeekBarThreadOnce() {
        // Overrides track 2 with 185000 ms, shown as 3:05, and a 3000 ms prepare delay. The
        // elapsed check shows the click returns without waiting for prepare. idleFor then lets the
        // prepared callback run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.songs_urls[2]), new MediaInfo(185000, 3000));
        long clicked = SystemClock.uptimeMillis();
        list().performItemClick(null, 2, 2);
        assertTrue("the click does not wait for the stream", SystemClock.uptimeMillis() - clicked < 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertPlaying(2, "بدون اسماء", "3:05");
        assertEquals(185000, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        assertEquals(android.R.drawable.ic_media_pause, playButtonIcon());
        Thread seekBarThread = activity.updateSeekBar;
        assertNotEquals(Thread.State.NEW, seekBarThread.getState());

        choose(5);
        assertPlaying(5, "هدوء", "6:05");
        // A second choice reuses the running thread instead of starting another.
        assertSame(seekBarThread, activity.updateSeekBar);
    }

    @Test
    public void nextPlaysTheFollowingTrackAndWrapsFromTheLastToTheFirst() {
        click(R.id.imageButton_next);
        assertNotEquals(Thread.State.NEW, activity.updateSeekBar.getState());
        // Track 74 lasts 75*60000+5000 = 4505000 ms, which is 1 h 15 min 5 s, hence "1:15:05".
        choose(73);
        click(R.id.imageButton_next);
        assertPlaying(74, LAST, "1:15:05");
        click(R.id.imageButton_next);
        assertPlaying(0, FIRST, "1:05");
    }

    @Test
    public void previousPlaysTheTrackBeforeAndWrapsFromTheFirstToTheLast() {
        // Starting from track 0, previous wraps to 74.
        click(R.id.imageButton_prev);
        assertPlaying(74, LAST, "1:15:05");
        assertNotEquals(Thread.State.NEW, activity.updateSeekBar.getState());
        click(R.id.imageButton_prev);
        assertPlaying(73, LAST_BUT_ONE, "1:14:05");
    }

    @Test
    public void playPausesWhilePlayingAndPlaysAgainAfterwards() {
        click(R.id.imageButton_play);
        assertPlaying(0, FIRST, "1:05");
        assertEquals(android.R.drawable.ic_media_pause, playButtonIcon());
        assertNotEquals(Thread.State.NEW, activity.updateSeekBar.getState());

        click(R.id.imageButton_play);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertEquals(android.R.drawable.ic_media_play, playButtonIcon());

        click(R.id.imageButton_play);
        assertPlaying(0, FIRST, "1:05");
        assertEquals(android.R.drawable.ic_media_pause, playButtonIcon());

        // A device refuses a new source and a new prepare while paused; play goes on anyway.
        click(R.id.imageButton_play);
        // Stricter state emulation is switched on only after the pause, so just the resuming click
        // meets it.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(R.id.imageButton_play);
        assertPlaying(0, FIRST, "1:05");
    }

    @Test
    public void dragsOnTheSeekBarSeekThePlayerAtTheirStartAndStop() throws InterruptedException {
        // The seek-bar thread is stopped, so the test sets the position that thread would poll.
        click(R.id.imageButton_next);
        // Interrupting and joining ends the polling, so it cannot overwrite the progress set by
        // hand below.
        activity.updateSeekBar.interrupt();
        activity.updateSeekBar.join();
        SeekBar sb = activity.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(sb).getOnSeekBarChangeListener();

        sb.setProgress(30000);
        drag.onStartTrackingTouch(sb);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting a drag seeks the player to the bar's current progress, 30000.
        assertEquals(30000, player.getCurrentPosition());

        sb.setProgress(40000);
        // Bar progress and currentPosition are both 40000, so the seek and the label agree; 40000
        // ms formats as "0:40".
        activity.currentPosition = 40000;
        drag.onStopTrackingTouch(sb);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40000, player.getCurrentPosition());
        assertEquals("0:40", text(R.id.textViewCurrentTime).getText().toString());
    }

    @Test
    public void theSeekBarAndTheElapsedLabelFollowPlayback() throws InterruptedException {
        choose(0);
        // Advancing the looper clock moves the shadow player's position to 5000 ms; the thread
        // then copies it to the bar in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SeekBar sb = activity.findViewById(R.id.seekBar);
        waitForProgress(sb, 5000);

        // Paused, the position stays put while the timer's next tick writes it.
        click(R.id.imageButton_play);
        // One second of looper time lets the timer tick while paused; 5000 ms formats as "0:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:05", text(R.id.textViewCurrentTime).getText().toString());

        // A longer track goes on past the length of the one the thread started with.
        choose(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        waitForProgress(sb, 70000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForProgress(sb, 80000);
    }

    @Test
    public void backStopsThePlayerAndTheTimerAndClosesTheScreen() {
        choose(0);
        activity.onBackPressed();
        assertEquals(State.STOPPED, shadowOf(player).getState());
        assertTrue(activity.isFinishing());

        // The label is cleared and 3 s pass; a live timer would have written it again, so an empty
        // label shows the timer stopped.
        text(R.id.textViewCurrentTime).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", text(R.id.textViewCurrentTime).getText().toString());
    }

    @Test
    public void closingTheScreenOtherThanByBackReleasesThePlayerAndStopsTheThreadAndTheTimer() {
        choose(0);
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());
        // Destroying the screen releases the player, putting it in END, and ends the seek-bar
        // thread.
        assertEquals(Thread.State.TERMINATED, activity.updateSeekBar.getState());

        text(R.id.textViewCurrentTime).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", text(R.id.textViewCurrentTime).getText().toString());
    }

    @Test
    public void milliSecondsToTimerShowsHoursOnlyWhenThereAreAnyAndPadsOnlySeconds() {
        // 65000 ms is 1 min 5 s, giving "1:05". 3725000 ms is 1 h 2 min 5 s, giving "1:2:05": only
        // the seconds are padded.
        assertEquals("1:05", activity.milliSecondsToTimer(65000));
        assertEquals("10:30", activity.milliSecondsToTimer(630000));
        assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
    }

    @Test
    public void aTrackChangeShowsALoadedInterstitialAndEachCloseRequestsAnother() {
        InterstitialAd ad = activity.mInterstitialAd;
        // The ad loaded at setup is shown and closed at once. The activity's listener requests
        // another, so isLoaded is true again.
        ad.show();
        assertTrue("closing the ad requests another", ad.isLoaded());

        final int[] shown = {0};
        final int[] requested = {0};
        // The replacement counts calls. The explicit load below counts one request, and the close
        // after the track change counts the second, giving 2.
        activity.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public void show() {
                shown[0]++;
                super.show();
            }

            @Override
            public void loadAd(AdRequest request) {
                requested[0]++;
                super.loadAd(request);
            }
        };
        activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        click(R.id.imageButton_next);
        assertEquals(1, shown[0]);
        assertEquals(2, requested[0]);
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void aTrackWhoseStreamCannotBeOpenedDoesNotStopTheApp() {
        // Setting track 3 as the source now throws IOException. The title still updates, and next
        // goes on to track 4, whose 305000 ms show as "5:05".
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[3]), new IOException("unreachable"));
        choose(3);
        assertEquals("اخ قلبي", text(R.id.name).getText().toString());

        click(R.id.imageButton_next);
        assertPlaying(4, "تناديك", "5:05");
    }
}
