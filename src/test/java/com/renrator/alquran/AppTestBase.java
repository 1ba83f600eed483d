package com.renrator.alquran;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.SplashActivity;
import com.renrator.alquran.api.ApiClient;
import com.renrator.alquran.utils.AdsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import billing.BillingClient;
import contentserver.ContentServer;

/**
 * Runs the app under Robolectric against the content server stand-in: on a free port, or at the
 * address that -Dapi.url gives. MediaPlayer is told each served audio file's duration, read from
 * its WAV header, as a device would find it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static HttpServer server;

    protected String baseUrl;

    @Before
    public void startServer() throws Exception {
        baseUrl = System.getProperty("api.url");
        if (baseUrl == null) {
            if (server == null) {
                server = ContentServer.start(0, Path.of("stubs/server/data"));
            }
            baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        }
        ApiClient.BASE_URL = baseUrl;
        AdsManager.interClickCount = 0;
        BillingClient.answerPaid(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                wavDuration(ReflectionHelpers.getField(source, "dataSource")), 200));
    }

    /** Fetches a served WAV file's header: data size * 1000 / byte rate. */
    static int wavDuration(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] header = new byte[44];
            new DataInputStream(in).readFully(header);
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            return (int) (b.getInt(40) * 1000L / b.getInt(28));
        } catch (Exception e) {
            throw new IllegalStateException(url, e);
        }
    }

    /** Starts the launcher activity and follows it to the MainActivity it opens. */
    protected MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Opens a screen from the bottom navigation and waits for its fragment. */
    protected static void navigate(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's menu, as the user sees it. */
    protected static Menu menu(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Runs the main looper, its clock and layout until the condition holds, while replies come in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of all visible TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
