/*
 * Every screen test resets the app's static fields in freshApp before it runs, so it starts from
 * the same values whatever ran earlier, and reaches the Robolectric shadows through the static
 * helpers below.
 */
package com.fenvalin.mienbac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfig;
import app.core.ResultFragment;
import resultsserver.ResultsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/** What every screen test shares: the app's static state as a fresh start has it, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshApp() {
        // These values differ from what MainActivity loads at a real start, which lets
        // MainActivityTest see a start overwrite dayCount and versionName.
        AppConfig.accessKey = "SPMB_SNCC2021";
        AppConfig.versionName = "40";
        AppConfig.groupName = "CAUTUAN";
        AppConfig.dayCount = 10;
        AppConfig.lastDate = null;
        AppConfig.hideDetails = false;
        AppConfig.savedAddress = "";
        AppConfig.adRequestBackup = null;
        AppConfig.adRequest = null;
        AppConfig.interstitialAd = null;
        AppConfig.isReady = false;
        AppConfig.adCountdown = 3;
        AppConfig.versionCode = 0;
        ResultFragment.isFetching = false;
    }

    /** Starts the results-server stand-in and points the JVM's proxy at it, as the start command does. */
    static ResultsServer serveResults() throws IOException {
        // Port 0 lets the system choose a free port, which server.port() then reports.
        ResultsServer server = new ResultsServer(0, Paths.get(ResultsServer.DEFAULT_DATA));
        // Plain http requests made through the JVM's URL connections go via this proxy, so the
        // app's fixed addresses reach the local server; https requests use separate properties and
        // are not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start and resume and makes the activity visible; idling then runs
        // anything those steps posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked to open last, or null. */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static String shownHtml(WebView webView) {
        return shadowOf(webView).getLastLoadData().data;
    }

    static void offline() {
        // With no active network, getActiveNetworkInfo returns null, which the statistics screens
        // treat as offline.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static void writeFile(String name, String text) throws IOException {
        // Mode 0 is MODE_PRIVATE, so an existing file is replaced; files land where the
        // activities' openFileOutput and openFileInput look.
        try (OutputStream out = app().openFileOutput(name, 0)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String readFile(String name) throws IOException {
        try (InputStream in = app().openFileInput(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    static boolean fileExists(String name) {
        return app().getFileStreamPath(name).exists();
    }
}
