/*
 * Tests how the surah list fetches, caches and reports errors. The first test loads the list once,
 * checks that it was saved in preferences, and checks that the first row's view button opens
 * PdfActivity with the file URL and title. It then points ApiClient at an address where nothing
 * listens and expects the list to reappear with no error panel. The second test starts from that
 * address and expects the try-again message. Offline, it expects the check-internet message, and a
 * retry must keep the panel. Restoring both connectivity and the URL and retrying must then load
 * the list.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PdfActivity;
import com.renrator.alquran.api.ApiClient;

import org.junit.Test;

public class SurahListTest extends AppTestBase {

    @Test
    public void fetchedListIsCachedAndShownWithoutRequestOnLaterOpens() {
        MainActivity main = startApp();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 3);
        assertNotNull(MainActivity.sharedPreferences.getString("key_surah_114_all_jan22", null));

        // findViewById returns the first view_surah in the tree, the Al-Fatiha row, as the extras
        // checked below confirm.
        main.findViewById(R.id.view_surah).performClick();
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(baseUrl + "files/surah1.pdf", pdf.getStringExtra("url"));
        assertEquals("Al-Fatiha", pdf.getStringExtra("title"));

        // Port 1 on localhost has no listener, so any request fails. The list showing again can
        // therefore only come from the cached copy.
        ApiClient.BASE_URL = "http://localhost:1/";
        // Leaving the tab and coming back makes the surah screen load again.
        navigate(main, R.id.navigation_about);
        navigate(main, R.id.navigation_surah);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void failedFetchShowsErrorByConnectivityAndRetryReloads() {
        ApiClient.BASE_URL = "http://localhost:1/";
        MainActivity main = startApp();
        View panel = main.findViewById(R.id.no_internet);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // The device is online but the server is unreachable, so the text is try_again rather than
        // check_internet.
        assertEquals(main.getString(R.string.try_again), ((TextView) main.findViewById(R.id.txtErorMsg)).getText().toString());

        setOnline(false);
        navigate(main, R.id.navigation_about);
        navigate(main, R.id.navigation_surah);
        waitFor(() -> main.findViewById(R.id.no_internet).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.check_internet), ((TextView) main.findViewById(R.id.txtErorMsg)).getText().toString());

        // Retrying while still offline must leave the error panel showing.
        main.findViewById(R.id.Retrybtn).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_internet).getVisibility());

        setOnline(true);
        // Both are restored before the retry, because either one alone would still make the fetch
        // fail.
        ApiClient.BASE_URL = baseUrl;
        main.findViewById(R.id.Retrybtn).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.no_internet).getVisibility());
    }
}
