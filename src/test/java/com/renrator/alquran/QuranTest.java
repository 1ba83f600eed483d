/*
 * Walks through the Quran tab. For each of five edition cards, the test opens the para list and
 * checks the action bar title and the two served paras. It also checks that the cached list text
 * under the edition's preferences key names the first para's file, and that tapping the first para
 * starts the right viewer with that file's URL. The kunzul iman card is expected to show the
 * no-internet panel with the connection message. Last, the remove-ads item must start
 * PremiumActivity.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PdfActivity;
import com.renrator.alquran.activities.PlayMusicActivity;
import com.renrator.alquran.activities.PremiumActivity;

import org.junit.Test;

import java.util.List;

public class QuranTest extends AppTestBase {

    @Test
    public void eachCardOpensItsEditionWhichIsCachedAndOpensItsParas() {
        MainActivity main = startApp();
        navigate(main, R.id.navigation_quran);
        assertEquals("Quran Sharif", main.getSupportActionBar().getTitle());
        // Columns: card id, expected title, preferences key, target activity, intent extra name,
        // and first para file. PDF editions go to PdfActivity through "url"; audio editions go to
        // PlayMusicActivity through "audio_url".
        Object[][] editions = {
                {R.id.quran_arabic, "Arabic Quran", "quran_arabic_para2021", PdfActivity.class, "url", "ar1.pdf"},
                {R.id.quran_guj, "Gujarati Quran", "quran_gujarati_para2021", PdfActivity.class, "url", "gu1.pdf"},
                {R.id.quran_tarjumah, "Quran Tarjumah", "quran_tarjumah_para_oct", PdfActivity.class, "url", "tr1.pdf"},
                {R.id.quran_audio, "Quran Audio Book", "quran_arabic_audio_para_oct", PlayMusicActivity.class, "audio_url", "au1.wav"},
                {R.id.quran_tarjumah_audio, "Quran Audio Tarjumah", "quran_tarjumah_audio_para2021", PlayMusicActivity.class, "audio_url", "ta1.wav"},
        };
        for (Object[] edition : editions) {
            main.findViewById((int) edition[0]).performClick();
            // The list view can be absent right after the click, so it is null-checked before its
            // rows are counted.
            waitFor(() -> main.findViewById(R.id.recyclerView) != null
                    && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 2);
            RecyclerView paras = main.findViewById(R.id.recyclerView);
            assertEquals(edition[1], main.getSupportActionBar().getTitle());
            assertEquals(List.of("Para 1", "Para 2"), texts(paras));
            // The "" default makes a missing key fail the contains check instead of throwing.
            assertTrue(MainActivity.sharedPreferences.getString((String) edition[2], "").contains((String) edition[5]));

            paras.getChildAt(0).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) edition[3]).getName(), opened.getComponent().getClassName());
            // For example, the Arabic row expects baseUrl + "files/ar1.pdf".
            assertEquals(baseUrl + "files/" + edition[5], opened.getStringExtra((String) edition[4]));

            // Back returns to the cards. The wait makes sure the next card can be found before the
            // loop clicks it.
            main.onBackPressed();
            waitFor(() -> main.findViewById(R.id.quran_kunzul_iman) != null);
        }

        main.findViewById(R.id.quran_kunzul_iman).performClick();
        waitFor(() -> main.findViewById(R.id.no_internet) != null);
        // Unlike the five cards above, this one must end on the error panel with connection_msg
        // and no para list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_internet).getVisibility());
        assertEquals(main.getString(R.string.connection_msg), ((TextView) main.findViewById(R.id.txtErorMsg)).getText().toString());

        main.onBackPressed();
        menu(main).performIdentifierAction(R.id.action_remove_ads, 0);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
