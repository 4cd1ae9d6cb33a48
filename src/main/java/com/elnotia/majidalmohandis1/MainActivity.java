/*
 * Streams a fixed list of tracks from URLs through one MediaPlayer, with a track list, previous,
 * next and play buttons, a seek bar, elapsed and total time labels, a banner ad and interstitial
 * ads. The list and the previous and next buttons set the shared index counter, reset the player,
 * hand it the URL at that index and call prepareAsync(). The prepared listener then starts
 * playback, sizes the seek bar, fills the duration label and, for the first ready track only,
 * starts the polling thread. That thread writes currentPosition every 500 ms, and a one-second
 * timer that restarts itself copies it to the elapsed-time label. onDestroy stops the timer, joins
 * the thread and releases the player, in that order.
 */
package com.elnotia.majidalmohandis1;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * All playback state lives in fields that the anonymous listeners built in onCreate share, and all
 * of them run on the UI thread except the seek-bar thread.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Its max is set to the track duration in milliseconds when the track is prepared, so progress
     * is also in milliseconds and is passed straight to seekTo().
     */
    SeekBar sb;
    private TextView name;
    /**
     * Created once in onCreate and started at most once, from the prepared listener.
     */
    Thread updateSeekBar;
    /**
     * Started at the end of onCreate and cancelled in both onBackPressed and onDestroy.
     */
    CountDownTimer timer;
    AudioManager audioManager;
    /**
     * Both are written by the seek-bar thread. currentPosition is read on the UI
     * thread by the timer and the seek listener.
     */
    public long totalDuration;
    public int currentPosition;
    /**
     * Duration in milliseconds of the most recently prepared track, set in onPrepared and shown in
     * the duration label.
     */
    private int total;
    /**
     * Filled in onCreate from songs_name, one slot per URL. Until then every slot holds an empty
     * string, and slots past the last URL keep it.
     */
    public String[] titles = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * One player is reused for every track. Each track change resets it to the idle state before a
     * new data source is set, and only onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * songs_urls, songs_name and titles are parallel by index. The list position, counter and the
     * title shown all pick the same slot in each, so adding or reordering a track means changing
     * all three together.
     */
    final String[] songs_urls = {

    "http://s4.3lbh.com/s/7aMCJUSU-dnw8nl6tjWLmJYjW.mp3",
    "http://s4.3lbh.com/s/EunomAhpXrBjXB60zzJndzUVP.mp3",
    "http://s4.3lbh.com/s/JYd2CNyPl4UU6CO6EibI652Eg.mp3",
    "http://s4.3lbh.com/s/TqPbgFupJLKrDErDIesyAtbCN.mp3",
    "http://s4.3lbh.com/s/VCtwEcSn17T7lpwea4bCMpkFL.mp3",
    "http://s4.3lbh.com/s/1rbFQftFzJaTWtAX4SR4JBclp.mp3",
    "http://6arbyatserver.3lbh.com/public/s/gd2/wPjYbaVUkqPqyA9As642vpZw3.mp3",
    "http://s4.3lbh.com/s/CNvI3FQdi1kYkvFnEAZCB5u-n.mp3",
    "http://s4.3lbh.com/s/Tnoda8aCVc2-BjPfBMSyTHIbk.mp3",
    "http://s4.3lbh.com/s/UbWHlk6NMMtYD4Q7GLBuKPGiY.mp3",
    "http://s4.3lbh.com/s/ff1MDgpJKNso7i073Q9L8bvq6.mp3",
    "http://s4.3lbh.com/s/u6PCwbrdGf6iOoTzulBhq1LJG.mp3",
    "http://s4.3lbh.com/s/et-K8IKQ9hexeTKfvH90QFUdn.mp3",
    "http://s4.3lbh.com/s/7y2tpVV1OHW7y3IpJjx1F8R6L.mp3",
    "http://s4.3lbh.com/s/r8nKz2e19nlLs2hF5f1WAFVG1.mp3",
    "http://s4.3lbh.com/s/hZNWm30-HxwHdhZOLmOHWRbUO.mp3",
    "http://6arbyatserver.3lbh.com/public/s/oyH/FhJqJBNMOAJ96gJcpmpehERCT.mp3",
    "http://6arbyatserver.3lbh.com/public/s/zVs/ulM6Kejdi08olt3lIcQcJt8ip.mp3",
    "http://6arbyatserver.3lbh.com/public/s/UZq/08hdjQxDzpNZ-JscI1A5199oy.mp3",
    "http://6arbyatserver.3lbh.com/public/s/GDv/8EdI7eK6V7X9OJtZ06prxVIuX.mp3",
    "http://6arbyatserver.3lbh.com/public/s/23V/ue-8QYH9RGS-plWJetdZbVcO1.mp3",
    "http://6arbyatserver.3lbh.com/public/s/cot/sOZvTRIJHdfNN8vijEFrBo9cF.mp3",
    "http://6arbyatserver.3lbh.com/public/s/odQ/UXCvmR3Bhowy2fBdJxUFG9bbJ.mp3",
    "http://6arbyatserver.3lbh.com/public/s/fVb/C4Bfthm7lwvpK8DXo5og7sgFo.mp3",
    "http://6arbyatserver.3lbh.com/public/s/66D/t6Iz5uPPmG2bgwuISun01-rC-.mp3",
    "http://6arbyatserver.3lbh.com/public/s/M1g/8VpfSVBOgSzfVyyfhjaLrIIpM.mp3",
    "http://6arbyatserver.3lbh.com/public/s/SVI/LEec1AzFNgoxj7lfyNucAUq1O.mp3",
    "http://6arbyatserver.3lbh.com/public/s/33N/hCcEBi0InJs4gUaYHLSiiQuh-.mp3",
    "http://6arbyatserver.3lbh.com/public/s/WD8/1cRnLbuWOY7AhvSjwineb8lyk.mp3",
    "http://6arbyatserver.3lbh.com/public/s/MsC/xNz28LJrnLLx0YdhNeY1wtYdQ.mp3",
    "http://6arbyatserver.3lbh.com/public/s/SaX/ka2GYKrT4nSNB6dXACnHazxrz.mp3",
    "http://6arbyatserver.3lbh.com/public/s/cot/h2Q35eCFXz-7oXUjq4iTegg-T.mp3",
    "http://6arbyatserver.3lbh.com/public/s/akh/2If0hI46e5VeeBqE9ID9FBl25.mp3",
    "http://6arbyatserver.3lbh.com/public/s/mYI/SI8wkcKcq1CcChPo3ZTkqxbp6.mp3",
    "http://6arbyatserver.3lbh.com/public/s/kWp/UaeF-uyW1zf76F-sjP1cG8V2X.mp3",
    "http://6arbyatserver.3lbh.com/public/s/1RP/FwVL0Y3r9EevktIU1m5pm05jd.mp3",
    "http://6arbyatserver.3lbh.com/public/s/kZL/fILlcrG3P9-HynHiKiiGJA2v6.mp3",
    "http://6arbyatserver.3lbh.com/public/s/oer/PzcUFpBkTE4JsML4c5nzUO7Rv.mp3",
    "http://6arbyatserver.3lbh.com/public/s/n6L/FzfbH9UZUvolVa5TAgb05H5zu.mp3",
    "http://6arbyatserver.3lbh.com/public/s/-Pa/TsjjXDbyE17DKzf2Weg-qp1oU.mp3",
    "http://6arbyatserver.3lbh.com/public/s/VjZ/XjGjYSxQow1cKG1h5GH-0ILpn.mp3",
    "http://6arbyatserver.3lbh.com/public/s/zO2/gp8f1ytGldiPD4KCHYVLtaTJJ.mp3",
    "http://6arbyatserver.3lbh.com/public/s/fhN/7YJbaXhZZgF9NYS8b4Z27HNTA.mp3",
    "http://6arbyatserver.3lbh.com/public/s/IAT/Nw4Qkppu4aenEmkDEqSpmOcl4.mp3",
    "http://6arbyatserver.3lbh.com/public/s/rjs/P828jWtWMX06uTQLS-mCf5Rry.mp3",
    "http://6arbyatserver.3lbh.com/public/s/9Yi/JVutPIW0-ClE3efQDsoaPbDCl.mp3",
    "http://6arbyatserver.3lbh.com/public/s/oot/E4DM4XevlZgog95-hxbvKkx1c.mp3",
    "http://6arbyatserver.3lbh.com/public/s/nkk/Q1NLwZpaOKVt5K6z4x271fak5.mp3",
    "http://6arbyatserver.3lbh.com/public/s/wEB/3YGzrtxrE18wDPiGdh2jwKEHS.mp3",
    "http://6arbyatserver.3lbh.com/public/s/SGf/9Y2leZkz5eGH5JL6Zq0ZE1RPv.mp3",
    "http://6arbyatserver.3lbh.com/public/s/ByU/YM4Jbvw5p3YNFGta3TkFpNOa3.mp3",
    "http://6arbyatserver.3lbh.com/public/s/Ftt/oBZ0Sr4BeBjMDhkNKcKFYHkbj.mp3",
    "http://6arbyatserver.3lbh.com/public/s/xXd/ExDgRY8P0Z98mfXg5yFVznNFn.mp3",
    "http://6arbyatserver.3lbh.com/public/s/zzj/6U1WK-WBqhvAQo-kIZlUi5APM.mp3",
    "http://6arbyatserver.3lbh.com/public/s/oiY/Ysb-l9aEmIMVus2nmsVfp1IUv.mp3",
    "http://6arbyatserver.3lbh.com/public/s/BM5/9zaqO9UhEyr2beOdKSqzAmINA.mp3",
    "http://6arbyatserver.3lbh.com/public/s/U26/NKOUGl7imimqE8ZXaKuJOsRPw.mp3",
    "http://6arbyatserver.3lbh.com/public/s/pQl/jNPeIGbb3WvSO3N1yMVoyhVGn.mp3",
    "http://6arbyatserver.3lbh.com/public/s/-fr/i1WzpcgeJjUrlUw-wSVyPbA89.mp3",
    "http://6arbyatserver.3lbh.com/public/s/HTN/TMqTFB0uzI8e5ylNyYj9mDIau.mp3",
    "http://6arbyatserver.3lbh.com/public/s/vaZ/66dOnwhuxGxteb6S7WOFXXGem.mp3",
    "http://6arbyatserver.3lbh.com/public/s/y59/5ms4Zbdql1B3ojw1FiouplH4B.mp3",
    "http://6arbyatserver.3lbh.com/public/s/izn/AMwR3iFsa275M3ezK4Tak6Hj9.mp3",
    "http://6arbyatserver.3lbh.com/public/s/GdJ/nna5r45hGSj6BjeolcTj6YFfS.mp3",
    "http://6arbyatserver.3lbh.com/public/s/gXj/L3MWWee7UQLUzwTZk38KfZXEe.mp3",
    "http://6arbyatserver.3lbh.com/public/s/U6R/BI373XTcNhuJgJaJ0YtsC1Cas.mp3",
    "http://6arbyatserver.3lbh.com/public/s/ras/Pvb2iuU0fLC0YyqnpOaCjRJ44.mp3",
    "http://6arbyatserver.3lbh.com/public/s/XXd/xea5mFZFJhmIHhSkho7DHoQ6E.mp3",
    "http://6arbyatserver.3lbh.com/public/s/Hpb/uOQMxruWjbrZRdFz4dLXUURSi.mp3",
    "http://6arbyatserver.3lbh.com/public/s/pPq/VvQO9KGSVsetcMnPooQy1fvkp.mp3",
    "http://6arbyatserver.3lbh.com/public/s/93f/PydrTs1pTyte8M3TrgG1GpPRw.mp3",
    "http://6arbyatserver.3lbh.com/public/s/B8j/rSlthjcoHafY50vdwEXzSFMOB.mp3",
    "http://6arbyatserver.3lbh.com/public/s/rEJ/1GzzRzIB-T5rEP62QjWlGAvmA.mp3",
    "http://6arbyatserver.3lbh.com/public/s/gqJ/gG587U4oDZoO2WLvWqFiM50Qt.mp3",
    "http://6arbyatserver.3lbh.com/public/s/APC/WBp6vg2isVGdyUNq9sGJInaaP.mp3"

    };



    /**
     * This array also backs the list adapter directly, so row i of the list shows songs_name[i]
     * and a click on it plays songs_urls[i].
     */
    final String[] songs_name = {


            "سامحت جرحك",
            "تحبك روحي",
            "بدون اسماء",
            "اخ قلبي",
            "تناديك",
            "هدوء",
            "ياحب ياحب",
            "على نيتي",
            "محامي",
            "حرام",
            "ماني طبيعي",
            "انا بلياك",
            "انتظارك صعب",
            "بسم الله على قلبك",
            "تعبت اسولفلك",
            "لا ابد عادي",
            "سحرني حلاها",
            "انا حنيت",
            "انا وياك",
            "يا يمه",
            "بين غلاي",
            "كيف تحس",
            "غزل بغدادي",
            "صبر ايوب",
            "ذكرناكم",
            "موال اذا اشوفك",
            "رف قلبي",
            "على بابكم واقف",
            "على الذكرى",
            "انت انا",
            "يعني مهتم",
            "ليت ليا",
            "جيت احبك",
            "مو هسه حسابك",
            "منك لله",
            "سميتك حبيبي",
            "خليت بعيوني",
            "اصبر و اقول",
            "ما شفنا منه الراح",
            "يا عمة",
            "محروس بالله",
            "ليش لحالك",
            "غني لي",
            "سميتك حبيبي",
            "سواها و زعل",
            "رايحة",
            "احبك و انت زعلان",
            "يا بويا مشكلة",
            "ويلاه يا نور عيني",
            "موال - هم علموني البكاء",
            "موال صبري صبر صياد",
            "مو بس احبك",
            "مغرورة",
            "على مودك",
            "دنيا احنا الواحد للثاني",
            "آخر كلام",
            "ابو سمرة",
            "متعبني",
            "ما نسينا",
            "حبة على حبة",
            "جيت لأهل الهوى",
            "تنام الليل",
            "انت تجنن",
            "اناني",
            "احبك يا حبيبي",
            "ياللي تشوفونه",
            "هذا المساء",
            "موال اريد انساك",
            "عيونك يا عيونك",
            "عساك بحب",
            "شكو ماكو",
            "سلم لي",
            "دقات قلبي",
            "حاير يا صديقي",
            "ويلي"


    };

    /**
     * Index of the current track in songs_urls, titles and songs_name. The list sets it directly,
     * next and previous step it and wrap around, and play reads it.
     */
    private int counter = 0;
    /**
     * Only the prepared listener reads and changes it: 1 before the seek-bar thread has started, 2
     * after.
     */
    private int up = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        final ImageButton btn_prev = (ImageButton) findViewById(R.id.imageButton_prev);
        final ImageButton btn_next = (ImageButton) findViewById(R.id.imageButton_next);
        final ImageButton btn_play = (ImageButton) findViewById(R.id.imageButton_play);
        name = (TextView) findViewById(R.id.name);

        final TextView textViewDuration = (TextView) findViewById(R.id.textViewDuration);
        final TextView textViewCurrentTime = (TextView) findViewById(R.id.textViewCurrentTime);

        // Banner ad, requested once when the screen is created.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //IDENTIFY THE INTERSTITIAL AD
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial must have its ad unit set before the first loadAd() call in
        // requestNewInterstitial().
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));

        // Request the first interstitial ad
        requestNewInterstitial();
        //requesting new interstitial immediately after closing it
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        sb = (SeekBar) findViewById(R.id.seekBar);

        // Moves the seek bar along with playback every half second
        updateSeekBar = new Thread() {
            @Override
            public void run() {
                // The thread starts inside the first onPrepared, so totalDuration holds the first
                // ready track's duration and is not refreshed when later tracks load.
                totalDuration = mediaPlayer.getDuration();
                currentPosition = 0;
                // The loop polls every 500 ms, whichever track is playing, until onDestroy
                // interrupts it. It writes currentPosition, which the timer below reads for the
                // elapsed-time label.
                while (!isInterrupted()) {
                    try {
                        sleep(500);
                        // Position in milliseconds, the same unit as the seek bar max, so it maps
                        // straight onto progress.
                        currentPosition = mediaPlayer.getCurrentPosition();
                        sb.setProgress(currentPosition);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep() clears the interrupted flag, so the loop
                        // test would not see it. Returning here is what ends the thread when
                        // onDestroy interrupts it.
                        return;
                    }
                }
            }
        };

        mediaPlayer = new MediaPlayer();
        // Set before any data source, while the player is still idle, so playback goes through the
        // music stream.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The list and the buttons call prepareAsync(), which returns at once so that a slow
        // stream does not freeze the screen. The track starts here, once it is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts before the duration is read. getDuration() is valid here because
                // the player has reached the prepared state.
                mediaPlayer.start();

                // For example, a 245000 ms track gives a seek bar max of 245000 and a duration
                // label of 4:05.
                sb.setMax(mediaPlayer.getDuration());
                total = mediaPlayer.getDuration();

                textViewDuration.setText(milliSecondsToTimer(total));
                if (up == 1) {
                    // A Thread can be started only once, and a second start() throws
                    // IllegalThreadStateException. The up flag (1 means not yet started, then 2)
                    // starts it with the first track that is ready, whichever control chose it.
                    updateSeekBar.start();
                    up = 2;
                }
            }
        });

        // Each row's index is the track index used by the click listener below.
        final ListView lv = (ListView) findViewById(R.id.lv);
        // Runs once, before the list is shown, so titles is filled before any click can read it.
        for (int i = 0; i < songs_urls.length; i++) {
            // Replacing the whole URL with the name makes titles[i] equal songs_name[i]. The loop
            // runs to songs_urls.length, so titles and songs_name need at least that many entries,
            // or this throws ArrayIndexOutOfBoundsException.
            titles[i] = songs_urls[i].replace(songs_urls[i], songs_name[i]);
        }

        // Rows use the text_style layout and put each name in its tx text view.
        ListAdapter ayoubList = new ArrayAdapter<String>(this, R.layout.text_style, R.id.tx, songs_name);
        lv.setAdapter(ayoubList);

        sb.setMax(mediaPlayer.getDuration());
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeking when the touch starts moves playback to where the thumb was first
                // pressed, before the drag. The seek at release then sets the final position.
                mediaPlayer.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //    adjusting the seek bar

                mediaPlayer.seekTo(seekBar.getProgress());
                // The label shows the last polled position, not the new seek target, until the
                // timer's next tick after the thread's next poll. That takes up to about 1.5
                // seconds.
                textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Storing the clicked row lets next, previous and play carry on from this track.
                counter = position;

                try {
                    // reset() returns the player to the idle state from any earlier state, which
                    // setDataSource() requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(songs_urls[position]);
                } catch (IllegalArgumentException e) {
                    // Each failure is printed and the handler carries on. If setDataSource()
                    // failed, the player is still idle, so prepareAsync() throws
                    // IllegalStateException, which is caught below, and nothing plays.
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // The prepared listener starts the track once it is ready. A stream that fails
                    // is never started.
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


                // The pause icon appears at once, although sound begins only when onPrepared runs.
                btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                // Uses the same index as the URL, so the title always matches the track just
                // requested.
                name.setText(titles[position]);
                // An interstitial is shown only if one has finished loading. A new request follows
                // at once so that a later track change can show another, and the close listener
                // requests one as well.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });


//buttons
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward, or wraps to the first track from the last one. With 10 URLs and
                // counter at 9, the test 9 < 9 fails and counter becomes 0.
                if (counter < songs_urls.length - 1) {
                    counter = counter + 1;

                    try {
                        // Any exception from reset() is swallowed, and loading still goes on with
                        // setDataSource().
                        mediaPlayer.reset();
                    } catch (Exception e) {

                    }

                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Wrap-around from the last track to the first.
                    counter = 0;
                    try {
                        mediaPlayer.reset();
                    } catch (Exception e) {

                    }

                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }

                // Set after counter has its final value, so the title matches the track being
                // prepared.
                name.setText(titles[counter]);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });


        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back, or wraps to the last track from the first one. With 10 URLs and
                // counter at 0, counter becomes 9.
                if (counter > 0) {
                    counter = counter - 1;

                    try {
                        mediaPlayer.reset();
                    } catch (Exception e) {

                    }

                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Wrap-around from the first track to the last.
                    counter = songs_urls.length - 1;
                    try {
                        mediaPlayer.reset();
                    } catch (Exception e) {

                    }

                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                // Set after counter has its final value, so the title matches the track being
                // prepared.
                name.setText(titles[counter]);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When playing, this only pauses. Otherwise it loads and prepares the track at
                // counter. A paused or finished track is still loaded, so setDataSource() and
                // prepareAsync() throw, and start() plays it on from the pause point, or from the
                // beginning once it has finished.
                if (mediaPlayer.isPlaying()) {

                    // Pausing keeps the loaded track and its position, so the next press resumes
                    // it through the start() in the catch below.
                    btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
                    mediaPlayer.pause();
                } else {

                    // The icon switches before loading, since this branch always leads either to
                    // preparation or to start().
                    btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        // Reached when the player already holds a prepared, paused or finished
                        // track. start() resumes it directly, without the prepared listener.
                        mediaPlayer.start();
                    }

                }
                // Reads counter without changing it, so the title matches whichever track is
                // loaded or resumed.
                name.setText(titles[counter]);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });


// Shows the elapsed time every second; the timer restarts itself when it finishes
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reads the position last written by the seek-bar thread. It stays 0 until that
                // thread has started and polled once.
                textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
            }

            @Override
            public void onFinish() {
                //code fired when timer is finished
                timer.start();
            }
        };

        // The timer runs from screen creation, before any track plays, and shows 0:00 until the
        // thread starts.
        timer.start();


    }


    /**
     * Function to convert milliseconds into timer format
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Hours are added only when there is at least one, so the result has the form h:m:ss or
        // m:ss.
        String finalTimerString = "";
        String secondsString = "";

        // Each part comes from the remainder of the larger unit. For 3725000 ms: hours = 1, the
        // remainder 125000 gives minutes = 2 and seconds = 5, and the result is "1:2:05". For
        // 65000 ms the result is "1:05".
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Show hours only when there are any
        if (hours > 0) {
            // Only seconds are zero-padded below, so minutes show with no leading zero.
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    @Override
    public void onBackPressed() {
        // Stops playback and the timer before the default back handling finishes the activity.
        // onDestroy then cancels the timer again and releases the player.
        mediaPlayer.stop();
        timer.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Whichever way the screen closes, the timer, the seek-bar thread and the player end
        // with it. The thread is waited for so that it never polls a released player.
        timer.cancel();
        updateSeekBar.interrupt();
        try {
            updateSeekBar.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Released only after the thread has ended, and after this no method may be called on the
        // player.
        mediaPlayer.release();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Created in onCreate before any listener that reads it can run, and shared by the list, the
     * buttons and the close listener.
     */
    InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {
        // Each call builds a fresh request, and the test device entry applies only to
        // interstitials.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        // Loading happens asynchronously. isLoaded() stays false until it completes, so an early
        // track change shows no interstitial.
        mInterstitialAd.loadAd(adRequest);
    } //end of interstitial function
}
