/*
 * Shows a PDF named by the "url" and "title" extras. The file is cached in the app's external
 * downloads folder under the last path segment of the URL, and downloaded on a background task if
 * it is not there yet. It is then opened in the PDF viewer at the page last saved for that file
 * name. checkConnection chooses between opening the cached copy, starting the download, or showing
 * the offline panel, whose retry button calls it again. onDestroy deletes the cached file unless
 * an open or finished download marked it successful, and banner ads are shown when the file opens
 * and on resume.
 */
package com.renrator.alquran.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrator.alquran.R;
import com.renrator.alquran.utils.AdsManager;
import com.renrator.alquran.utils.Methods;
import com.renrator.alquran.utils.Prefs;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfActivity extends AppCompatActivity {

    @BindView(R.id.no_internet)
    RelativeLayout no_internet;
    @BindView(R.id.Retrybtn)
    Button Retrybtn;
    @BindView(R.id.txtNoConnection)
    TextView txtNoConnection;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ProgressBar)
    ProgressBar ProgressBar;
    @BindView(R.id.adContainerView)
    FrameLayout adContainerView;

    //Ads
    MaxAdView maxSmallBanner, maxBannerBig;
    AdView fbSmallBanner, fbBannerBig;

    //PDF
    String file_url;
    /**
     * Downloads folder inside the app's external files area; the cached PDF is kept here.
     */
    File appDirectory;
    String filename;
    /**
     * Cache file for the current URL; whether it exists is what the branches below test to decide
     * between opening and downloading.
     */
    File tempFile;
    /**
     * Task used only by checkConnection. An AsyncTask can be executed once, so the other download
     * paths create new instances.
     */
    DownloadFileFromURL downloadFileFromURL = null;
    /**
     * Set true once the file is opened or a download ends with the file present; while false,
     * onDestroy deletes tempFile as incomplete.
     */
    boolean sucessDownload = false;

    /**
     * The streams are fields so the download task's catch block can close whichever one was
     * already opened.
     */
    InputStream input = null;
    OutputStream output = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        //Screen Awake when on PdfActivity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // A null url ends the activity below before any file or network work.
        file_url = intent.getStringExtra("url");
        String pdf_title = intent.getStringExtra("title");
        downloadFileFromURL = new DownloadFileFromURL();

        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(pdf_title);
        }

        appDirectory = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The folder is created only when missing, so an existing one is reused.
        if (!appDirectory.isDirectory() && !appDirectory.exists()) {
            appDirectory.mkdirs();
        }


        if (file_url != null) {
            // The cache name is the text after the last slash, e.g. a/b/book.pdf gives book.pdf; a
            // URL with no slash gives the whole string, since lastIndexOf returns -1 and adding 1
            // makes it 0.
            filename = file_url.substring(file_url.lastIndexOf("/") + 1);

            tempFile = new File(appDirectory, filename);
        } else {
            Toast.makeText(PdfActivity.this, "File Not Available!!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Runs only after tempFile is set, which checkConnection relies on.
        checkConnection();
    }

    /**
     * A cached file is opened whether or not the network is up. The network state matters only
     * when the file is missing, where it chooses between downloading and showing the offline
     * panel.
     */
    private void checkConnection() {
        if (Methods.isNetworkAvailable(this)) {
            no_internet.setVisibility(View.GONE);
            if (tempFile.exists()) {
                sucessDownload = true;
                initOpenPDF();
            } else {
                downloadFileFromURL.execute(file_url);
            }
        } else {
            if (tempFile.exists()) {
                sucessDownload = true;
                initOpenPDF();
            } else {
                no_internet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initOpenPDF() {
        updateAds();
        // Resumes at the page stored for this file name, or at 0 for a file that has never been
        // opened.
        int savedPdfPages = Prefs.getPreferenceOfPDF(this, Prefs.SAVED_PDF_PAGES, filename, 0);
        openPDF(Uri.fromFile(tempFile), savedPdfPages);
    }

    /**
     * Loads the PDF into the viewer at defaultPage. The progress bar is hidden when loading
     * completes, and each page change is saved under the file name so the next open resumes there.
     */
    public final void openPDF(Uri pdfUri, int defaultPage) {
        pdfView.fromUri(pdfUri)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .defaultPage(defaultPage)
                .fitEachPage(false)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // On a render error with the file present, a new task downloads it again
                        // to the same path; a new instance is used because the shared one may
                        // already have run.
                        if (tempFile.exists()) {
                            new DownloadFileFromURL().execute(file_url);
                        }
                        Toast.makeText(getApplicationContext(), "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        ProgressBar.setVisibility(View.GONE);
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The page index reported by the viewer is stored as is and fed back into
                        // defaultPage on the next open.
                        Prefs.setPreferenceOfPDF(PdfActivity.this, Prefs.SAVED_PDF_PAGES, filename, page);
                    }
                })
                .load();
    }


    /**
     * Streams file_url into tempFile while a download dialog shows percentage progress, then hands
     * over to onPostExecute on the UI thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Methods.showDownloadDialog(PdfActivity.this, maxBannerBig, fbBannerBig);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setConnectTimeout(5000);
                // Asks the server not to compress the body, so the length read below counts the
                // same bytes that are written to disk.
                httpConnection.setRequestProperty("Accept-Encoding", "identity");
                httpConnection.connect();
                // Used only as the divisor for the progress percentage; -1 when none is sent.
                int lenghtOfFile = httpConnection.getContentLength();

                // download the file
                input = new BufferedInputStream(httpConnection.getInputStream(), 1024);
                output = new FileOutputStream(tempFile);

                byte data[] = new byte[1024];
                long total = 0L;
                // Reads up to 1024 bytes per pass until end of stream. total is a long and is
                // multiplied by 100 before dividing, e.g. 512 of 2048 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure closes the streams and the dialog, leaves the flag false so onDestroy
                // removes the partial file, and closes the activity.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                Methods.dismissDownloadDialog(maxBannerBig, fbBannerBig);
                sucessDownload = false;
                finish();

            }
            // The URL is returned on both paths so onPostExecute can start a retry with it.
            return f_url[0];
        }

        /**
         * Progress arrives as a decimal string from publishProgress and is parsed back to an int
         * for the dialog bar and its percent label.
         */
        protected void onProgressUpdate(String... progress) {
            String progressText = Integer.parseInt(progress[0]) + "%";
            Methods.updateDownloadDialog(Integer.parseInt(progress[0]), progressText);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread. After a failure the activity is finishing and nothing is
            // opened or retried. Otherwise a file on disk counts as success and is opened, and a
            // missing one is downloaded again from file_url.
            if (isFinishing()) {
                return;
            }
            if (tempFile.exists()) {
                sucessDownload = true;
                Methods.dismissDownloadDialog(maxBannerBig, fbBannerBig);
                initOpenPDF();
            } else {
                Methods.dismissDownloadDialog(maxBannerBig, fbBannerBig);
                ProgressBar.setVisibility(View.VISIBLE);
                sucessDownload = false;
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                //Retry the download after a short delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar.setVisibility(View.VISIBLE);
                        // Each retry needs a new task instance. If the file is still missing after
                        // that run, its own onPostExecute schedules another retry in the same way.
                        new DownloadFileFromURL().execute(file_url);
                    }
                }, 1000);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    /**
     * showBannerAd returns the view it placed, and its type decides which of the two fields keeps
     * it so destroyBannerAds can remove it later.
     */
    private void updateAds() {
        View smallBanner = AdsManager.showBannerAd(PdfActivity.this, maxSmallBanner, fbSmallBanner, adContainerView);
        if (smallBanner instanceof MaxAdView) {
            maxSmallBanner = (MaxAdView) smallBanner;
        } else {
            fbSmallBanner = (AdView) smallBanner;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banners are torn down on pause and rebuilt in onResume through updateAds.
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
        // A file not marked successful is treated as partial and removed, so the next launch
        // downloads it again instead of opening it. tempFile is null when the activity ended early
        // because the url was missing.
        if (!sucessDownload && tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
