/*
 * Tests the toolbar search on three lists. On the surah list a query matches a title regardless of
 * case, or an id. On the audio list it matches a title or an id. On the para list it matches the
 * para count. An empty query brings back every row. Each search first checks that the filter's
 * background step leaves the shown rows alone, then types the query and waits for the expected row
 * texts.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;

import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class SearchTest extends AppTestBase {

    private static void search(MainActivity main, String query, List<String> expected) {
        SearchView searchView = (SearchView) menu(main).findItem(R.id.action_search).getActionView();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // On a device performFiltering runs on a worker thread (here the filter runs inline), so it
        // must leave the shown rows to publishResults on the main thread.
        int shown = list.getAdapter().getItemCount();
        // performFiltering is protected in Filter, so reflection is used to call it directly.
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query));
        assertEquals(shown, list.getAdapter().getItemCount());

        // false types the query without submitting it, so the list must react to the text change
        // alone.
        searchView.setQuery(query, false);
        waitFor(() -> texts(list).equals(expected));
    }

    @Test
    public void searchFiltersSurahsByTitleOrIdAndParasByCount() {
        MainActivity main = startApp();
        RecyclerView surahs = main.findViewById(R.id.recyclerView);
        waitFor(() -> surahs.getChildCount() == 3);
        // Surah rows read as id, title and the View button label. "FATI" in upper case still
        // matches Al-Fatiha.
        search(main, "FATI", List.of("1", "Al-Fatiha", "View"));
        search(main, "2", List.of("2", "Al-Baqarah", "View"));
        search(main, "", List.of("1", "Al-Fatiha", "View", "2", "Al-Baqarah", "View", "3", "Aal-E-Imran", "View"));

        navigate(main, R.id.navigation_audio);
        // Audio rows show only the title, yet "1" below still selects Al-Fatiha.
        search(main, "", List.of("Al-Fatiha", "Al-Baqarah", "Aal-E-Imran"));
        search(main, "imran", List.of("Aal-E-Imran"));
        search(main, "1", List.of("Al-Fatiha"));
        search(main, "", List.of("Al-Fatiha", "Al-Baqarah", "Aal-E-Imran"));

        navigate(main, R.id.navigation_quran);
        main.findViewById(R.id.quran_guj).performClick();
        search(main, "", List.of("Para 1", "Para 2"));
        // "2" keeps only Para 2.
        search(main, "2", List.of("Para 2"));
        search(main, "", List.of("Para 1", "Para 2"));
    }
}
