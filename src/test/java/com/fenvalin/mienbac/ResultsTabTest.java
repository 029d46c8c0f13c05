/*
 * Exercises MainActivity's results tab: fetching days into the tblMienBac table and the
 * listViewKetqua list, a failed fetch, the special-prize page, the expand menu and the buttons
 * that open other screens. Tests that fetch first call fetchFromTheStandIn. It keeps the server
 * from serveResults in a field and makes AsyncTasks run on the calling thread, so the database,
 * list and SP_MB_FILEUPDATE.txt can be read right after a click and idle(). After every test,
 * stopServer stops that server and clears any HTTP proxy setting.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import app.core.AppConfig;
import app.core.MienBacDbAdapter;
import resultsserver.ResultsServer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultsTabTest extends AppTest {

    /**
     * Null unless the test called fetchFromTheStandIn; stopServer checks for this.
     */
    private ResultsServer server;

    /**
     * Call this before starting the activity, so the executor override is in place when the fetch
     * task is executed.
     */
    private void fetchFromTheStandIn() throws Exception {
        server = serveResults();
        // The fetch runs on the calling thread, so the test knows when it has ended.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Counts rows and distinct ngay values in one query and asserts they match, so a fetch that
     * stored a day twice fails here. It returns the row count, for example 20 after a fetch of 20
     * days.
     */
    private static int storedDays() {
        SQLiteDatabase db = new MienBacDbAdapter.MienBacDbHelper(app()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT COUNT(*), COUNT(DISTINCT ngay) FROM tblMienBac", null)) {
            c.moveToFirst();
            assertEquals("one row a day", c.getInt(0), c.getInt(1));
            return c.getInt(0);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsButtonFetchesStoresAndListsTheNewestDays() throws Exception {
        fetchFromTheStandIn();
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.listViewKetqua);
        assertEquals(0, list.getCount());

        main.findViewById(R.id.imgKetqua).performClick();
        idle();
        assertEquals(20, list.getCount());
        assertEquals(20, storedDays());
        // Adapter position 0 holds the newest day, so rows are ordered newest first; getView with
        // no view to reuse builds the row afresh.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Thứ ba - 15/12/2026", text(newest, R.id.info_ngay));
        assertEquals("46712", text(newest, R.id.info_db));
        assertEquals("2,3", text(newest, R.id.info_dau1));
        assertEquals("6,3,3,4,3", text(newest, R.id.info_dau8));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The fields are joined by '#' with a trailing '#': 20 (the days just fetched), today's
        // date as eight digits, then 0.
        assertEquals("20#" + today + "#0#", readFile("SP_MB_FILEUPDATE.txt"));

        main.findViewById(R.id.imgKetqua).performClick();
        idle();
        assertEquals("a second fetch updates the same days", 20, storedDays());

        // Clicking a row's info_layout opens a detail dialog for that day; its back button
        // dismisses it.
        newest.findViewById(R.id.info_layout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Thứ ba - 15/12/2026", text(popup.getWindow().getDecorView(), R.id.popup_ketqua_ngay));
        assertEquals("2,3", text(popup.getWindow().getDecorView(), R.id.popup_ketqua_dau1));
        assertEquals("6,8,8,9,3,7,1,8", text(popup.getWindow().getDecorView(), R.id.popup_ketqua_duoi3));
        popup.findViewById(R.id.popup_ketqua_btnBack).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aFetchThatFailsStoresNothing() throws Exception {
        fetchFromTheStandIn();
        server.stop(); // nothing answers on that port now
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.imgKetqua).performClick();
        idle();
        // A failed fetch stores no day and writes no update file, and its progress dialog is
        // closed rather than left on screen.
        assertEquals(0, storedDays());
        assertFalse(fileExists("SP_MB_FILEUPDATE.txt"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
    }

    @Test
    public void specialPrizeLoadsItsPageOrSaysOffline() {
        MainActivity main = start(MainActivity.class);
        android.webkit.WebView web = main.findViewById(R.id.webViewKetqua);
        main.findViewById(R.id.imgDacbiet).performClick();
        // The special-prize view swaps the list for the WebView and asks with top=20 and
        // AppConfig.accessKey in the query.
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.listViewKetqua).getVisibility());
        assertEquals("http://results-server.example/mViewDacbiet.aspx?keyaccess=" + AppConfig.accessKey
                + "&vercode=1&top=20&verapp=1.0", loaded(web));

        // Once offline, the same button puts an inline HTML message in the WebView instead of
        // loading the page.
        offline();
        main.findViewById(R.id.imgDacbiet).performClick();
        assertTrue(shownHtml(web).contains("Không có kết nối Internet"));
    }

    /**
     * Robolectric shows no menu to tap, so this calls the popup's item listener directly with the
     * item found by id; getLatestPopupMenu gives the menu imgExpand just showed.
     */
    private static void chooseFromExpandMenu(MainActivity main, int item) {
        main.findViewById(R.id.imgExpand).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void expandMenuCollapsesDetailsAndOpensTheOtherScreens() throws Exception {
        fetchFromTheStandIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.imgKetqua).performClick();
        idle();
        ListView list = main.findViewById(R.id.listViewKetqua);

        // thugon toggles the detail block: the first choice hides linearDetailResult and the
        // second shows it again. Rows are rebuilt by getView each time, so the state lives outside
        // the row views.
        chooseFromExpandMenu(main, R.id.ketquaexpand_thugon);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.linearDetailResult).getVisibility());
        chooseFromExpandMenu(main, R.id.ketquaexpand_thugon);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.linearDetailResult).getVisibility());

        chooseFromExpandMenu(main, R.id.ketquaexpand_setup);
        assertEquals(tab_setup.class.getName(), started().getComponent().getClassName());
        chooseFromExpandMenu(main, R.id.ketquaexpand_loitua);
        assertEquals(thongke_huongdanActivity.class.getName(), started().getComponent().getClassName());
        chooseFromExpandMenu(main, R.id.ketquaexpand_lichvnnien);
        assertEquals(lichvannienActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void liveAndCongiButtonsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.imgLive).performClick();
        assertEquals(liveActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.imgCongi).performClick();
        assertEquals(thongke_HomnaycongiActivity.class.getName(), started().getComponent().getClassName());
    }
}
