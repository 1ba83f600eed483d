/*
 * Exercises PdfActivity's download and display against the content server and other sources. The
 * first open downloads into the app's external Downloads folder behind a progress dialog. The
 * viewed page is saved per file name and restored offline with no dialog. Being offline without a
 * copy shows a retry panel, and a copy that can't be opened is fetched again. A missing file, a
 * body cut off midway and an intent without a url each finish the screen. The helpers poll the
 * main looper until the progress bar hides or the private download task ends.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class PdfTest extends AppTestBase {

    /**
     * The path where the activity keeps a download, so tests can seed a copy or check one was
     * kept.
     */
    private static File copy(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Opens a PDF from the running app, as its lists do. */
    private PdfActivity open(String name) {
        // The app is started first so whatever it sets up at launch exists, as when a list opens
        // the PDF.
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                .putExtra("url", baseUrl + "files/" + name).putExtra("title", name);
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    private static void downloadEnds(PdfActivity pdf) {
        // Reads a private field by name, so renaming it in PdfActivity breaks this helper.
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(pdf, "downloadFileFromURL");
        // isFinishing can hold before the background task ends, so callers wait for the task
        // before checking that no file was left.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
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
        // The second row's view button opens surah2.pdf, which the server serves with three pages.
        list.getChildAt(1).findViewById(R.id.view_surah).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        ActivityController<PdfActivity> first = Robolectric.buildActivity(PdfActivity.class, intent).setup();
        PDFView view = loaded(first.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog reached 100% and was dismissed once the PDF opened.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.progress_percentage)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(3, view.getPageCount());
        assertTrue(Files.readString(copy("surah2.pdf").toPath()).startsWith("%PDF-"));

        // Page 2 is zero-based, and it is saved at once under the file name in
        // saved_pdf_pages_prefs.
        view.jumpTo(2);
        assertEquals(2, first.get().getSharedPreferences("saved_pdf_pages_prefs", 0).getInt("surah2.pdf", -1));
        first.pause().stop().destroy();

        setOnline(false);
        // Counting shown dialogs first lets the check after reopening prove the saved copy was
        // used without a new download.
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
        // Retry while still offline must leave the panel up.
        pdf.findViewById(R.id.Retrybtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        setOnline(true);
        pdf.findViewById(R.id.Retrybtn).performClick();
        assertEquals(2, loaded(pdf).getPageCount());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void copyThatFailsToOpenIsDownloadedAgain() throws Exception {
        // Seeds a copy that is not a PDF, so opening it fails and forces a new download that
        // replaces it.
        copy("tr1.pdf").getParentFile().mkdirs();
        Files.writeString(copy("tr1.pdf").toPath(), "not a pdf");
        assertEquals(2, loaded(open("tr1.pdf")).getPageCount());
        assertTrue(Files.readString(copy("tr1.pdf").toPath()).startsWith("%PDF-"));
    }

    @Test
    public void failedDownloadClosesTheScreenWithoutRetrying() {
        PdfActivity pdf = open("missing.pdf");
        waitFor(pdf::isFinishing);
        downloadEnds(pdf);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Runs two seconds of looper time so any delayed retry would show a dialog and fail the
        // count check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(copy("missing.pdf").exists());
    }

    @Test
    public void droppedDownloadClosesTheScreenAndKeepsNoPartialCopy() throws Exception {
        // A raw socket server whose reply claims 100000 bytes but sends only 4009, that is
        // "%PDF-1.4\n" plus 4000 x's. SO_LINGER 0 then makes the close reset the connection,
        // cutting the download midway.
        try (ServerSocket dropping = new ServerSocket(0)) {
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket socket = dropping.accept()) {
                        // The request is read before replying, so the client isn't reset while
                        // still sending.
                        socket.getInputStream().read(new byte[4096]);
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n%PDF-1.4\n"
                                + "x".repeat(4000)).getBytes(StandardCharsets.US_ASCII));
                        socket.getOutputStream().flush();
                        socket.setSoLinger(true, 0);
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            server.setDaemon(true);
            server.start();
            startApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                    .putExtra("url", "http://localhost:" + dropping.getLocalPort() + "/files/cut.pdf");
            ActivityController<PdfActivity> controller = Robolectric.buildActivity(PdfActivity.class, intent).setup();
            waitFor(controller.get()::isFinishing);
            downloadEnds(controller.get());
            controller.pause().stop().destroy();
            assertFalse(copy("cut.pdf").exists());
        }
    }

    @Test
    public void rowWithoutAFileClosesTheScreen() {
        startApp();
        ActivityController<PdfActivity> controller = Robolectric.buildActivity(PdfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("title", "None")).setup();
        assertEquals("File Not Available!!", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
