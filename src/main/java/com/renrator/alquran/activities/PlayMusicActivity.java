/*
 * Streams one audio URL from the "audio_url" extra with a MediaPlayer, driven by a single play
 * button that prepares, pauses, resumes or replays depending on the isFirstTime and isPaused
 * flags. Once prepared, playback starts and the activity itself runs as a background Runnable that
 * polls the position every second and pushes it to the seek bar and time label on the UI thread.
 * Dragging the seek bar seeks only while playing, and progress back at zero while stopped releases
 * the player so the next tap prepares a new one. The player is released on destroy.
 */
package com.renrator.alquran.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrator.alquran.R;
import com.renrator.alquran.utils.AdsManager;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PlayMusicActivity extends AppCompatActivity implements Runnable {

    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.btn_play)
    ExtendedFloatingActionButton btn_play;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_playing_time)
    TextView tv_playing_time;
    @BindView(R.id.tv_please_wait)
    TextView tv_please_wait;
    @BindView(R.id.adContainerView)
    FrameLayout adContainerView;

    //Ads
    MaxAdView maxSmallBanner;
    AdView fbSmallBanner;

    /**
     * Replaced in onCreate and on every fresh play, and set to null by clearMediaPlayer, so code
     * that may run after a release checks it for null first.
     */
    MediaPlayer mediaplayer = new MediaPlayer();
    View mContentView;
    /**
     * Milliseconds. currentPosition is written by the poller thread and by the seek bar, and read
     * by the completion listener.
     */
    int total_duration, currentPosition;
    /**
     * isFirstTime true means the next tap builds and prepares a new player; isPaused tells resume
     * from pause once a player exists.
     */
    boolean isFirstTime = true;
    boolean isPaused = false;
    String AudioURL, audio_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        mediaplayer = new MediaPlayer();

        AudioURL = intent.getStringExtra("audio_url");
        audio_title = intent.getStringExtra("audio_title");
        mContentView = findViewById(R.id.audio_player);
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // ceil makes seconds 0 only when progress is exactly 0, e.g. a progress of 1 gives
                // 1.
                int seconds = (int) Math.ceil(progress / 1000f);
                tv_playing_time.setText(convertDurationMillis(progress));
                // Keeps currentPosition in step with the bar, whether the user or the poller moved
                // it.
                currentPosition = progress;

                if (seconds == 0) {
                    // Reaching 0 while not playing releases the player, so the next tap prepares
                    // a new one.
                    if (mediaplayer != null && !mediaplayer.isPlaying()) {
                        clearMediaPlayer();
                        isFirstTime = true;
                        isPaused = false;
                        seekBar.setProgress(0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tv_playing_time.setText(convertDurationMillis(seekBar.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing; a drag while paused or before preparation moves the
                // bar but not playback.
                if (mediaplayer != null && mediaplayer.isPlaying()) {
                    currentPosition = seekBar.getProgress();
                    mediaplayer.seekTo(seekBar.getProgress());
                }
            }
        });
        AdsManager.showInterAd(this);
    }

    /**
     * Each tap handles one of three states: no prepared player (prepare a new one asynchronously
     * and start it in onPrepared), paused (resume and restart polling), or playing (pause).
     */
    public void playAudio() {
        if (isFirstTime) {
            try {
                tv_please_wait.setVisibility(View.VISIBLE);
                // A fresh player each time; one still held from before is released first.
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
                mediaplayer = new MediaPlayer();
                mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaplayer.setDataSource(AudioURL);
                // prepareAsync returns at once; playback begins only in the onPrepared listener
                // set below.
                mediaplayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (mediaplayer != null) {
                        // isFirstTime turns false only here, so a tap made before preparation ends
                        // takes the first-time path again and replaces this player.
                        isFirstTime = false;
                        mediaplayer.start();
                        tv_please_wait.setText(audio_title);
                        // The seek bar range equals the duration in milliseconds, so progress and
                        // seekTo share one unit.
                        seekBar.setMax(mediaPlayer.getDuration());
                        // Starts the polling loop in run() on a new thread.
                        new Thread(PlayMusicActivity.this).start();
                        btn_play.setIcon(PlayMusicActivity.this.getDrawable(R.drawable.ic_pause));
                        currentPosition = mediaPlayer.getCurrentPosition();
                        btn_play.setText("Pause");
                        tv_duration.setText(convertDurationMillis(mediaPlayer.getDuration()));
                    }
                }
            });
            mediaplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                        playAfterPause();
                    } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        playAfterPause();
                    }
                    // Returning false makes MediaPlayer go on to call the completion listener.
                    return false;
                }
            });
            mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mediaplayer != null) {
                        // Compares the last polled position with the duration. When they are
                        // equal, playback restarts through playAfterPause; otherwise the player is
                        // released and the button becomes Replay, which prepares a new one.
                        if (currentPosition == mediaPlayer.getDuration()) {
                            playAfterPause();
                        } else {
                            isFirstTime = true;
                            clearMediaPlayer();
                            seekBar.setProgress(0);
                            btn_play.setIcon(PlayMusicActivity.this.getDrawable(R.drawable.ic_refresh));
                            btn_play.setText("Replay");
                            tv_playing_time.setText("00:00");
                        }
                    }
                }
            });
        } else {
            if (isPaused) {
                if (mediaplayer != null) {
                    mediaplayer.start();
                    new Thread(PlayMusicActivity.this).start();
                    isPaused = false;
                    isFirstTime = false;
                    btn_play.setIcon(PlayMusicActivity.this.getDrawable(R.drawable.ic_pause));
                    btn_play.setText("Pause");
                }
            } else {
                if (mediaplayer != null && mediaplayer.isPlaying()) {
                    mediaplayer.pause();
                    isPaused = true;
                    btn_play.setIcon(PlayMusicActivity.this.getDrawable(R.drawable.ic_play));
                    btn_play.setText("Play");
                }
            }
        }
    }

    /**
     * Callers check mediaplayer for null first; afterwards the field stays null until playAudio
     * creates a new player.
     */
    private void clearMediaPlayer() {
        mediaplayer.stop();
        mediaplayer.release();
        mediaplayer = null;
    }

    /**
     * Resumes the current player without preparing it again, restarts polling and sets the button
     * back to Pause.
     */
    private void playAfterPause() {
        if (mediaplayer != null) {
            mediaplayer.pause();
            mediaplayer.start();
            new Thread(PlayMusicActivity.this).start();
            isPaused = false;
            isFirstTime = false;
            btn_play.setIcon(PlayMusicActivity.this.getDrawable(R.drawable.ic_pause));
            btn_play.setText("Pause");
        }
    }

    /**
     * Polling loop: once a second it reads the position and posts it to the seek bar and label. It
     * ends when playback stops, the position reaches the duration, the sleep is interrupted, or
     * the player is cleared.
     */
    @Override
    public void run() {
        try {
            if (mediaplayer != null && mediaplayer.isPlaying()) {
                currentPosition = mediaplayer.getCurrentPosition();
                total_duration = mediaplayer.getDuration();
                while (mediaplayer != null && mediaplayer.isPlaying() && currentPosition < total_duration) {
                    try {
                        Thread.sleep(1000);
                        currentPosition = mediaplayer.getCurrentPosition();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        return;
                    }
                    // Views are changed only on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(currentPosition);
                            tv_playing_time.setText(convertDurationMillis(currentPosition));
                        }
                    });
                }
            }
        } catch (IllegalStateException | NullPointerException e) {
            // The main thread released or cleared the player between two reads; polling ends.
        }
    }

    /**
     * Formats as HH:MM:SS and drops a leading zero hour, e.g. 125000 ms gives 00:02:05 and then
     * 02:05, while 3725000 ms stays 01:02:05.
     */
    public String convertDurationMillis(Integer millis) {
        String time = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        if (time.startsWith("00:")) {
            time = time.substring(3);
        }
        return time;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void updateAds() {
        View smallBanner = AdsManager.showBannerAd(PlayMusicActivity.this, maxSmallBanner, fbSmallBanner, adContainerView);
        // The returned banner is kept in the field matching its type so destroyBannerAds can
        // remove it later.
        if (smallBanner instanceof MaxAdView) {
            maxSmallBanner = (MaxAdView) smallBanner;
        } else {
            fbSmallBanner = (AdView) smallBanner;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Both onStart and onResume request a banner; onPause removes it.
        updateAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.destroyBannerAds(maxSmallBanner, fbSmallBanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAds();
    }

    @Override
    protected void onDestroy() {
        AdsManager.destroyBannerAds(maxSmallBanner, fbSmallBanner);
        // Releases the player only if a stop or completion has not already cleared it.
        if (mediaplayer != null) {
            clearMediaPlayer();
        }
        super.onDestroy();
    }
}
