/*
 * Opens the audio screen while the client points at a refused port, so the no-internet panel
 * shows. The test then restores the server address and presses retry. The grid must fill, the list
 * must be cached in preferences, and a tap must start the player with the entry's url and title.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PlayMusicActivity;
import com.renrator.alquran.api.ApiClient;

import org.junit.Test;

public class AudioListTest extends AppTestBase {

    @Test
    public void retryLoadsTheGridWhichIsCachedAndATapOpensThePlayer() {
        MainActivity main = startApp();
        // Changed after startApp so startup loads still reach the server. Port 1 refuses
        // connections, and getApiClient rebuilds Retrofit whenever BASE_URL changes.
        ApiClient.BASE_URL = "http://localhost:1/";
        navigate(main, R.id.navigation_audio);
        waitFor(() -> main.findViewById(R.id.no_internet).getVisibility() == View.VISIBLE);

        ApiClient.BASE_URL = baseUrl;
        main.findViewById(R.id.Retrybtn).performClick();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("Surah Audio", main.getSupportActionBar().getTitle());
        assertNotNull(MainActivity.sharedPreferences.getString("key_surah_audio_jan22", null));

        // The second row is served as Al-Baqarah with surah2.wav.
        grid.getChildAt(1).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(baseUrl + "files/surah2.wav", player.getStringExtra("audio_url"));
        assertEquals("Al-Baqarah", player.getStringExtra("audio_title"));
    }
}
