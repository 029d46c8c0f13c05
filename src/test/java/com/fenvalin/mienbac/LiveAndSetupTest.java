/*
 * Covers the live screen's two modes, its saving of the typed address on BACK, the setup screen's
 * day range, and the rate and product links, reading the WebView's last load and the written
 * settings file.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppConfig;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LiveAndSetupTest extends AppTest {

    private static final String LIVE_PAGE = "http://m.kqxs.vn/mien-bac/xo-so-mien-bac";

    @Test
    public void liveScreenLoadsTypedAddressesAndTheLivePage() {
        liveActivity live = start(liveActivity.class);
        assertEquals(LIVE_PAGE, loaded(live.webView));
        // Live mode opens on the fixed live page with the address bar hidden; choosing the second
        // radio shows it.
        assertEquals(View.GONE, live.webLayout.getVisibility());

        live.radioLive2.setChecked(true);
        assertEquals(View.VISIBLE, live.webLayout.getVisibility());
        live.addressInput.setText("ketqua.example.vn/hom-nay");
        live.addressInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://ketqua.example.vn/hom-nay", loaded(live.webView));
        live.addressInput.setText("http://other.example.vn");
        live.goButton.performClick();
        assertEquals("http://other.example.vn", loaded(live.webView));
        live.addressInput.setText("https://secure.example.vn");
        live.goButton.performClick();
        assertEquals("https://secure.example.vn", loaded(live.webView));

        // A load error shows the error page at once, and the fallback page five seconds later.
        live.webView.getWebViewClient().onReceivedError(live.webView, -2, "", "https://secure.example.vn");
        assertEquals("file:///android_asset/AddressError.html", loaded(live.webView));
        // Advancing the main looper by five seconds runs the delayed fallback load.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("https://www.google.com", loaded(live.webView));
        live.webView.getWebViewClient().onReceivedError(live.webView, -2, "", "https://www.google.com");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("file:///android_asset/AddressError.html", loaded(live.webView)); // no retry loop

        live.radioLive1.setChecked(true);
        // A different page is loaded first so the assertion shows refresh actually replaced it.
        live.webView.loadUrl("http://somewhere.example");
        live.refreshButton.performClick(); // in live mode it reloads the live page
        assertEquals(LIVE_PAGE, loaded(live.webView));
    }

    @Test
    public void backOnTheLiveScreenSavesTheTypedAddress() throws Exception {
        // lastDate is fixed so the date field written to the file is known in advance.
        AppConfig.lastDate = new Date(126, 11, 1);
        liveActivity live = start(liveActivity.class);
        live.radioLive2.setChecked(true);
        live.addressInput.setText("ketqua.example.vn");
        live.onBackPressed();
        // Four #-separated fields: dayCount, still 10 from freshApp, lastDate as yyyyMMdd, 0 for
        // details not hidden, and the address exactly as typed, without a scheme.
        assertEquals("10#20261201#0#ketqua.example.vn", readFile("SP_MB_FILEUPDATE.txt"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void setupSavesOnlyDaysFromOneToTwoHundred() throws Exception {
        AppConfig.lastDate = new Date(126, 11, 1);
        tab_setup setup = start(tab_setup.class);
        EditText days = setup.findViewById(R.id.txtSettingSongay);
        assertEquals("10", days.getText().toString());

        // Empty, 0 and 201 are each refused with a dialog and no file; 200, the upper bound, is
        // saved.
        String[][] refused = {{"", "Bạn chưa nhập số!"}, {"0", "Số ngày kết quả phải trong khoảng từ 1 đến 200!"},
                {"201", "Số ngày kết quả phải trong khoảng từ 1 đến 200!"}};
        for (String[] input : refused) {
            days.setText(input[0]);
            setup.findViewById(R.id.btnSettingSave).performClick();
            assertEquals(input[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertFalse(fileExists("SP_MB_FILEUPDATE.txt"));
        }
        days.setText("200");
        setup.findViewById(R.id.btnSettingSave).performClick();
        assertEquals("Dữ liệu lưu thành công!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The last field is empty because savedAddress is empty after freshApp.
        assertEquals("200#20261201#0#", readFile("SP_MB_FILEUPDATE.txt"));
        assertEquals(200, AppConfig.dayCount);
    }

    @Test
    public void rateAndProductsOpenTheStoreOrItsWebPage() {
        tab_setup setup = start(tab_setup.class);
        setup.findViewById(R.id.imageViewRate).performClick();
        // Rate opens the store's details page for the app through a market: address.
        assertEquals(Uri.parse("market://details?id=com.fenvalin.mienbac"), started().getData());

        // With no store app, a product opens its store page in the browser.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.mega645"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        GridView products = setup.findViewById(R.id.gridProduct);
        // Grid position 6 is the product whose web page is expected.
        products.getAdapter().getView(6, null, products).performClick();
        assertEquals(web.getData(), started().getData());
    }
}
