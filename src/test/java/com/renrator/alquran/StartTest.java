/*
 * Checks that launching the app opens MainActivity titled "Al Quran", with the three served surahs
 * listed by number and title.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainActivityShowingTheServedSurahs() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The rows are counted before texts are read, so the check does not run against an
        // unfilled list.
        waitFor(() -> list.getChildCount() == 3);

        assertEquals("Al Quran", main.getSupportActionBar().getTitle());
        assertTrue(texts(list).containsAll(java.util.List.of("1", "Al-Fatiha", "2", "Al-Baqarah", "3", "Aal-E-Imran")));
    }
}
