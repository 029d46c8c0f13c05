/*
 * Checks that the statistics grid and the screens it opens ask the servers for the right pages.
 * Each screen is opened with open(), which builds it from an explicit intent and then idles.
 * Inputs are set the way a user would leave them: spinner positions, and dates through pickDate,
 * which calls the date dialog's listener directly. The checks read the URL each screen's WebView
 * was given, with KEYS holding the query part several of them share. The last test draws the cau
 * tuan screen with native graphics and follows its screenshot into a share chooser.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class StatisticsTest extends AppTest {

    /**
     * The shared query part; the mBode and mLichvannien URLs carry their keys in another form, so
     * those are spelled out in full.
     */
    private static final String KEYS = "keyaccess=SPMB_SNCC2021&vercode=0";

    /** Picks a date in the date picker that touching the date text opens. */
    private static void pickDate(Activity screen, int dateTextId, int year, int month, int day) {
        screen.findViewById(dateTextId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker: month 0 appears as 1 in the date text and as
        // 01 in the date parameter, which is sent as eight digits, day then month then year.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void eachTileOfTheGridOpensItsScreenAndHelpOpensTheGuide() {
        MainActivity main = start(MainActivity.class);
        // The pager is a static field of MainActivity; page 1 holds gridThongke.
        MainActivity.pager.setCurrentItem(1);
        idle();
        GridView grid = main.findViewById(R.id.gridThongke);
        // The screens in grid order, eleven in all; assertArrayEquals also fails if the grid has a
        // different number of tiles.
        Class<?>[] expected = {thongke_MatrixActivity.class, thongke_lottoganActivity.class, thongke_caulientucActivity.class,
                tab_cautuan.class, thongke_Cap2soActivity.class, thongke_BodeActivity.class, thongke_DansoActivity.class,
                thongke_TusoicauActivity.class, giacmoActivity.class, thongke_HomnaycongiActivity.class, thongke_InAppBilling.class};
        String[] opened = new String[grid.getCount()];
        for (int i = 0; i < opened.length; i++) {
            // Each tile is built by getView and clicked; started() then gives the intent of the
            // screen it opened.
            grid.getAdapter().getView(i, null, grid).performClick();
            opened[i] = started().getComponent().getClassName();
        }
        assertArrayEquals(Arrays.stream(expected).map(Class::getName).toArray(), opened);

        main.findViewById(R.id.thongke_btnHelp).performClick();
        assertEquals(thongke_huongdanActivity.class.getName(), started().getComponent().getClassName());
        // The guide is a bundled asset page, not a server page.
        assertEquals("file:///android_asset/thongke_huongdan.html", loaded(open(thongke_huongdanActivity.class).webView));
    }

    @Test
    public void screensWithoutInputsLoadTheirPageOnOpen() {
        // These screens need no input, and each URL is the path, then KEYS, then verapp.
        assertEquals("http://stats-server.example/mMatrix.aspx?" + KEYS + "&verapp=40", loaded(open(thongke_MatrixActivity.class).webView));
        assertEquals("http://stats-server.example/mTusoicau.aspx?" + KEYS + "&verapp=40", loaded(open(thongke_TusoicauActivity.class).webView));
        assertEquals("http://stats-server.example/mGiacmo.aspx?" + KEYS + "&verapp=40", loaded(open(giacmoActivity.class).webView));
        offline();
        // When offline, giacmo shows an inline HTML message instead of loading its page.
        assertTrue(shownHtml(open(giacmoActivity.class).webView).contains("Không có kết nối Internet"));
    }

    @Test
    public void calendarAsksForThePickedDate() {
        lichvannienActivity calendar = open(lichvannienActivity.class);
        pickDate(calendar, R.id.txtLich_Ngay, 2026, 0, 5);
        // The date text is day-month-year without zero padding, while btnXemLich sends the date
        // padded as date=ddMMyyyy.
        assertEquals("5-1-2026", calendar.dateText.getText().toString());
        calendar.findViewById(R.id.btnXemLich).performClick();
        assertEquals("http://lottery-api.example/mLichvannien.aspx?keyaccess=SPMB_SNCC2021&date=05012026", loaded(calendar.webView));
    }

    @Test
    public void lottoGanAndCauLienTucSendTheirChoices() {
        thongke_lottoganActivity gan = open(thongke_lottoganActivity.class);
        gan.biendoSpinner.setSelection(2);
        gan.findButton.performClick();
        assertEquals("http://stats-server.example/mLottoGan.aspx?biendo=20&" + KEYS + "&verapp=40", loaded(gan.webView));

        thongke_caulientucActivity cau = open(thongke_caulientucActivity.class);
        cau.resultSpinner.setSelection(2);
        cau.daySpinner.setSelection(1);
        cau.findButton.performClick();
        // With type at position 0 the action is ngayve; switching type to position 1 changes the
        // action to LIENTUC_N_NHAY.
        assertEquals("http://stats-server.example/mThongkeCaungay.aspx?action=ngayve&" + KEYS
                + "&phuongphap=lon&verapp=40&dodaicau=6&ngayxem=1", loaded(cau.webView));
        cau.typeSpinner.setSelection(1);
        cau.findButton.performClick();
        assertTrue(loaded(cau.webView).startsWith("http://stats-server.example/mThongkeCaungay.aspx?action=LIENTUC_N_NHAY&"));
    }

    @Test
    public void capSoAndBoDeLoadThePageOfTheirKind() {
        thongke_Cap2soActivity cap = open(thongke_Cap2soActivity.class);
        pickDate(cap, R.id.txtCap2so_Ngay, 2026, 11, 9);
        cap.findViewById(R.id.btnCap2soSoicau).performClick();
        // Type position 0 asks mCau2So with UNION and position 1 asks mCap3So with LON; the picked
        // date survives the switch.
        assertEquals("http://lottostats.example/mCau2So.aspx?" + KEYS + "&phuongphap=UNION&date=09122026&verapp=40", loaded(cap.webView));
        cap.typeSpinner.setSelection(1);
        cap.findViewById(R.id.btnCap2soSoicau).performClick();
        assertEquals("http://lottostats.example/mCap3So.aspx?" + KEYS + "&phuongphap=LON&date=09122026&verapp=40", loaded(cap.webView));

        thongke_BodeActivity bode = open(thongke_BodeActivity.class);
        pickDate(bode, R.id.txtBode_Ngay, 2026, 11, 9);
        bode.refreshButton.performClick();
        // mBode orders its parameters differently from KEYS, and type position 1 switches the page
        // to mBodeHomnay.
        assertEquals("http://lottostats.example/mBode.aspx?verapp=40&vercode=0&keyaccess=SPMB_SNCC2021&date=09122026", loaded(bode.webView));
        bode.typeSpinner.setSelection(1);
        bode.refreshButton.performClick();
        assertTrue(loaded(bode.webView).startsWith("http://lottostats.example/mBodeHomnay.aspx?verapp=40&"));
    }

    @Test
    public void cauTuanLoadsItsWeekAndItsHelpPage() {
        tab_cautuan cautuan = open(tab_cautuan.class);
        pickDate(cautuan, R.id.txtCautuan_Ngay, 2026, 11, 14);
        cautuan.findViewById(R.id.btnSoicau).performClick();
        assertEquals("http://lottery-api.example/mcautuan.aspx?" + KEYS + "&verapp=40&action=ngayve&phuongphap=UNION&date=14122026",
                loaded(cautuan.webView));

        AppConfig.groupName = "";
        cautuan.findViewById(R.id.btnCauHelp).performClick();
        // The help button starts helpActivity, which loads helpCautuan.html from the app's assets.
        assertEquals(helpActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("file:///android_asset/helpCautuan.html", loaded(open(helpActivity.class).webView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cauTuanSharesAPictureOfTheScreen() throws Exception {
        // Native graphics mode lets the screen actually be drawn into the screenshot bitmap.
        tab_cautuan cautuan = open(tab_cautuan.class);
        cautuan.findViewById(R.id.btnShare).performClick();

        // The screenshot is saved under Pictures/Screenshots of external storage, named by
        // shareFileName; its first four bytes must be the PNG signature.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/" + cautuan.shareFileName);
        byte[] png = Files.readAllBytes(picture.toPath());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The image travels as a content URI of the app's fileprovider under screenshots, with
        // read permission granted so the chosen app can open it.
        assertEquals(Uri.parse("content://com.fenvalin.mienbac.fileprovider/screenshots/" + cautuan.shareFileName),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
