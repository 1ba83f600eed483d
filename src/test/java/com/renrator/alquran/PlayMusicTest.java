/*
 * Tests the audio player screen under Robolectric. Each test opens PlayMusicActivity with the
 * intent that the audio list launches, then drives the play button and the seek bar and checks the
 * labels and the captured MediaPlayer. capturePlayer registers a ShadowMediaPlayer create listener
 * before each test, so the player field always holds the newest player, including one created
 * after a reset. The tests depend on the third served surah being titled Aal-E-Imran and lasting 5
 * seconds.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PlayMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class PlayMusicTest extends AppTestBase {

    /**
     * Reassigned by the create listener each time a MediaPlayer is built, so after a reset it
     * points to the replacement player rather than the first one.
     */
    MediaPlayer player;

    @Before
    public void capturePlayer() {
        // This runs in @Before so the listener is in place before openFromAudioList lets the
        // activity create its player; registered later, it would miss that creation.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /** Opens the player on the third surah (5 s) from the surah audio list. */
    private ActivityController<PlayMusicActivity> openFromAudioList() {
        MainActivity main = startApp();
        navigate(main, R.id.navigation_audio);
        // getChildAt(2) below is the third row, counting from 0. Waiting for three children first
        // keeps it from returning null while the list is still empty.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        // The click only records the intent, so the activity is built by hand from it and receives
        // the same extras. setup() takes it through create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PlayMusicActivity.class, intent).setup();
    }

    private static String text(PlayMusicActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playShowsDurationAndPositionPausesAndResumes() {
        ActivityController<PlayMusicActivity> controller = openFromAudioList();
        PlayMusicActivity activity = controller.get();
        activity.findViewById(R.id.btn_play).performClick();
        // Right after the tap, before preparation finishes, the wait label must be showing. Once
        // playback starts, the same view shows the surah title.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_please_wait).getVisibility());

        waitFor(() -> text(activity, R.id.btn_play).equals("Pause"));
        // A 5000 ms track shows as minutes:seconds with no hour part, which gives 00:05.
        assertEquals("00:05", text(activity, R.id.tv_duration));
        assertEquals("Aal-E-Imran", text(activity, R.id.tv_please_wait));
        waitFor(() -> ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress() > 0);
        assertTrue(text(activity, R.id.tv_playing_time).startsWith("00:0"));

        // Each tap toggles the player. Pausing turns the label to Play and stops the captured
        // player; the next tap resumes it.
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Play", text(activity, R.id.btn_play));
        assertTrue(!player.isPlaying());
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Pause", text(activity, R.id.btn_play));
        assertTrue(player.isPlaying());

        // Pausing and then dragging progress back to 0 is expected to leave the old player in END,
        // the state after release(). The following play tap then has to build and prepare a new
        // player, which the listener captures.
        activity.findViewById(R.id.btn_play).performClick();
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        activity.findViewById(R.id.btn_play).performClick();
        waitFor(() -> text(activity, R.id.btn_play).equals("Pause"));
        assertTrue(player.isPlaying());

        // Destroying the activity must also release the newest player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void seekingWhilePlayingMovesPlaybackAndTheEndOffersReplay() {
        PlayMusicActivity activity = openFromAudioList().get();
        activity.findViewById(R.id.btn_play).performClick();
        waitFor(() -> text(activity, R.id.btn_play).equals("Pause"));

        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // setProgress on its own never calls the touch-tracking callbacks, so the test calls them
        // around it as a user drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(4500);
        listener.onStopTrackingTouch(seekBar);
        // Idling runs the main-looper tasks that were posted, so the seek is applied before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 4500);

        // 4500 ms into a 5000 ms track leaves about 500 ms. Advancing the clock 1 s lets the track
        // complete, so the button turns to Replay and the time resets to 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Replay", text(activity, R.id.btn_play));
        assertEquals("00:00", text(activity, R.id.tv_playing_time));

        activity.findViewById(R.id.btn_play).performClick();
        waitFor(() -> text(activity, R.id.btn_play).equals("Pause"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void durationsShowHoursOnlyPastAnHour() {
        PlayMusicActivity activity = openFromAudioList().get();
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s, giving 01:02:03. 125000 ms is 125 s, which
        // is 2 min 5 s, giving 02:05 with no hour field. The activity is opened only because this
        // is an instance method.
        assertEquals("01:02:03", activity.convertDurationMillis(3723000));
        assertEquals("02:05", activity.convertDurationMillis(125000));
    }
}
