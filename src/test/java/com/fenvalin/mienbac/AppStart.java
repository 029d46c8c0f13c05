/*
 * Runs with native graphics so the decor view draws into a real bitmap, and stops the results
 * server in a finally block so a failed step does not leave it running.
 */
package com.fenvalin.mienbac;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import resultsserver.ResultsServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the results-server stand-in,
 * launches the app as a launcher does, taps "Kết quả", then writes a picture of the first screen
 * to target/start-screen.png and prints the texts it shows. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        ResultsServer server = serveResults();
        try {
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            idle();
            main.findViewById(R.id.imgKetqua).performClick();
            ListView list = main.findViewById(R.id.listViewKetqua);
            // Polls at most 200 times, 50 ms apart, so about ten seconds, for the results list to
            // fill, idling the main looper each time so work posted by the fetch gets applied.
            for (int wait = 0; wait < 200 && list.getCount() == 0; wait++) {
                Thread.sleep(50);
                idle();
            }
            // One more simulated second lets delayed main-thread work run before the screen is
            // drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the picture matches the screen
            // Robolectric configured.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start-screen.png; it shows:");
            printTexts(screen);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Depth first: an invisible view hides its whole subtree, and every visible non-empty
        // TextView is printed, including subclasses such as buttons and edit fields.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
