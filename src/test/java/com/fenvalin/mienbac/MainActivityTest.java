/*
 * Starts MainActivity as a launcher would and checks its two tabs, the settings file round trip
 * through tab_setup, the defaults used for a missing or zero day count, and how BACK behaves on
 * each tab.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherOpensTheTwoTabsWithTheResultsFirst() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("BẢNG KẾT QUẢ", tabs.getTabAt(0).getText().toString());
        assertEquals("THỐNG KÊ SOI & CHỐT", tabs.getTabAt(1).getText().toString());
        assertNotNull(main.findViewById(R.id.listViewKetqua));
        // With no settings file, starting replaces freshApp's 10 days and version name 40 with 20
        // and 1.0.
        assertEquals(20, AppConfig.dayCount); // no settings file yet
        assertEquals("1.0", AppConfig.versionName);
    }

    @Test
    public void settingsSavedInSetupAreReadBackAtTheNextStart() throws Exception {
        tab_setup setup = start(tab_setup.class);
        ((EditText) setup.findViewById(R.id.txtSettingSongay)).setText("45");
        ((CheckBox) setup.findViewById(R.id.chkSetupHiddenResult)).setChecked(true);
        AppConfig.savedAddress = "m.example.vn";
        AppConfig.lastDate = new SimpleDateFormat("yyyyMMdd").parse("20261201");
        setup.findViewById(R.id.btnSettingSave).performClick();
        // The checked hide-details box is written as 1; the fields are days, date, hide flag and
        // address.
        assertEquals("45#20261201#1#m.example.vn", readFile("SP_MB_FILEUPDATE.txt"));

        // Resetting the statics while the file remains shows that each value after the restart is
        // read back from the file.
        freshApp();
        start(MainActivity.class);
        assertEquals(45, AppConfig.dayCount);
        assertEquals("20261201", new SimpleDateFormat("yyyyMMdd").format(AppConfig.lastDate));
        assertTrue(AppConfig.hideDetails);
        assertEquals("m.example.vn", AppConfig.savedAddress);
    }

    @Test
    public void zeroDaysInTheSettingsFileFallBackToTwenty() throws Exception {
        // Three fields only, with a zero day count and a date field too short for yyyyMMdd.
        writeFile("SP_MB_FILEUPDATE.txt", "0#2026#0");
        start(MainActivity.class);
        assertEquals(20, AppConfig.dayCount);
        assertFalse(AppConfig.hideDetails);
        // The unusable date falls back to a fixed default day, and the flag field 0 leaves
        // hideDetails false.
        assertEquals("20200906", new SimpleDateFormat("yyyyMMdd").format(AppConfig.lastDate));
    }

    @Test
    public void backTwiceWithinTwoSecondsOnTheFirstTabEndsTheApp() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // 2.1 seconds outlasts the two-second window, so the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed(); // the first BACK has expired: this one only asks again
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        main.onBackPressed();
        // The third press follows the second at once, inside the window, so MainActivity ends the
        // process, which ShadowProcess records as killed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backOnTheSecondTabGoesToTheFirst() {
        MainActivity main = start(MainActivity.class);
        // pager is a static field of MainActivity; moving it to the second tab and idling lets the
        // page change settle before BACK.
        MainActivity.pager.setCurrentItem(1);
        idle();
        main.onBackPressed();
        // BACK here only moves to the first tab, with no exit.
        assertEquals(0, MainActivity.pager.getCurrentItem());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
