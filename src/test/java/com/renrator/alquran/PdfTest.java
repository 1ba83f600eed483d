package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PdfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class PdfTest extends AppTestBase {

    private static File copy(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Opens a PDF from the running app, as its lists do. */
    private PdfActivity open(String name) {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                .putExtra("url", baseUrl + "files/" + name).putExtra("title", name);
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    private static PDFView loaded(PdfActivity pdf) {
        waitFor(() -> pdf.findViewById(R.id.ProgressBar).getVisibility() == View.GONE);
        return pdf.findViewById(R.id.pdfView);
    }

    @Test
    public void firstOpenDownloadsWithProgressAndReopensOfflineAtTheSavedPage() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.view_surah).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        ActivityController<PdfActivity> first = Robolectric.buildActivity(PdfActivity.class, intent).setup();
        PDFView view = loaded(first.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.progress_percentage)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(3, view.getPageCount());
        assertTrue(Files.readString(copy("surah2.pdf").toPath()).startsWith("%PDF-"));

        view.jumpTo(2);
        assertEquals(2, first.get().getSharedPreferences("saved_pdf_pages_prefs", 0).getInt("surah2.pdf", -1));
        first.pause().stop().destroy();

        setOnline(false);
        int dialogs = ShadowDialog.getShownDialogs().size();
        PdfActivity again = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        assertEquals(2, loaded(again).getCurrentPage());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineWithoutCopyShowsThePanelUntilRetryOnline() {
        setOnline(false);
        PdfActivity pdf = open("gu1.pdf");
        View panel = pdf.findViewById(R.id.no_internet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        pdf.findViewById(R.id.Retrybtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        setOnline(true);
        pdf.findViewById(R.id.Retrybtn).performClick();
        assertEquals(2, loaded(pdf).getPageCount());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void copyThatFailsToOpenIsDownloadedAgain() throws Exception {
        copy("tr1.pdf").getParentFile().mkdirs();
        Files.writeString(copy("tr1.pdf").toPath(), "not a pdf");
        assertEquals(2, loaded(open("tr1.pdf")).getPageCount());
        assertTrue(Files.readString(copy("tr1.pdf").toPath()).startsWith("%PDF-"));
    }

    @Test
    public void failedDownloadClosesTheScreen() {
        PdfActivity pdf = open("missing.pdf");
        waitFor(pdf::isFinishing);
        assertFalse(copy("missing.pdf").exists());
    }
}
