/*
 * Checks how thongke_InAppBilling handles billing answers and how thongke_HomnaycongiActivity
 * shows a purchase. The tests call onPurchasesUpdated directly with a BillingResult from answer().
 * When homnay starts the shop for a result, the tests hand the shop's result back to homnay
 * themselves. A purchase leaves today's date in SP_MB_INAPP.txt and sets the static
 * AppConfig.isReady. The test resets that flag so that only the file decides on a later visit.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

public class PurchaseTest extends AppTest {

    /**
     * Today as eight digits, year then month then day, which is the form the purchase file must
     * hold; it is taken once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * A BillingResult carrying only a response code, as onPurchasesUpdated receives it.
     */
    private static BillingResult answer(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * txtInappStatus is where the shop reports which branch a billing answer took, so the
     * assertions can tell the branches apart.
     */
    private static String status(thongke_InAppBilling shop) {
        return ((TextView) shop.findViewById(R.id.txtInappStatus)).getText().toString();
    }

    @Test
    public void withNoStoreNothingIsBoughtAndTheNumbersStayHidden() throws Exception {
        thongke_InAppBilling shop = start(thongke_InAppBilling.class);
        assertEquals("Không kết nối được cửa hàng (mã 3).", status(shop));
        shop.buyButton.performClick();
        assertEquals("Cửa hàng chưa sẵn sàng, bạn chưa mua được.", status(shop));
        // A cancel answer comes with a null purchase list; the shop must report it and stay open
        // rather than finish.
        shop.onPurchasesUpdated(answer(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("Bạn đã hủy giao dịch.", status(shop));
        assertFalse(shop.isFinishing());
        assertFalse(fileExists("SP_MB_INAPP.txt"));
        assertFalse(AppConfig.isReady);

        // The button stays hidden because the file's date must be today's; the file merely being
        // present is not enough.
        writeFile("SP_MB_INAPP.txt", "20200101"); // a purchase of another day
        thongke_HomnaycongiActivity homnay = start(thongke_HomnaycongiActivity.class);
        assertEquals(View.GONE, homnay.viewResultsButton.getVisibility());
    }

    @Test
    public void aCompletedPurchaseShowsTodaysNumbers() throws Exception {
        thongke_HomnaycongiActivity homnay = start(thongke_HomnaycongiActivity.class);
        assertEquals(View.GONE, homnay.viewResultsButton.getVisibility());
        homnay.layoutButton.performClick();
        Intent buy = shadowOf(homnay).getNextStartedActivityForResult().intent;
        assertEquals(thongke_InAppBilling.class.getName(), buy.getComponent().getClassName());

        // Built from the very intent homnay started, as the system would start it.
        ActivityController<thongke_InAppBilling> controller = Robolectric.buildActivity(thongke_InAppBilling.class, buy).setup();
        thongke_InAppBilling shop = controller.get();
        shop.onPurchasesUpdated(answer(BillingClient.BillingResponseCode.OK), Collections.singletonList(
                new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"cafe_so_hom_nay\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}", "")));
        idle();
        assertEquals(TODAY, readFile("SP_MB_INAPP.txt"));
        assertTrue(AppConfig.isReady);
        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());

        // Robolectric does not pass a result between separately built activities, so receiveResult
        // hands the shop's code and intent to homnay by hand.
        shadowOf(homnay).receiveResult(buy, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        assertEquals(View.VISIBLE, homnay.viewResultsButton.getVisibility());
        AppConfig.isReady = false; // the stored date alone shows the button on the next visit
        thongke_HomnaycongiActivity again = start(thongke_HomnaycongiActivity.class);
        assertEquals(View.VISIBLE, again.viewResultsButton.getVisibility());
        again.viewResultsButton.performClick();
        assertEquals("http://lottostats.example/mLaysosom.aspx?keyaccess=SPMB_SNCC2021&phuongphap=layso&verapp=40", loaded(again.webView));
    }

    @Test
    public void theQueryWaitsForTheCountdownThenLoadsItsPage() {
        thongke_HomnaycongiActivity homnay = start(thongke_HomnaycongiActivity.class);
        homnay.queryButton.performClick();
        assertEquals("Bạn chờ mấy giây, chúng tôi đang xử lý dữ liệu!", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(homnay.webView));

        // Looper time advances by hand: the data is not ready after 6 seconds and is ready after
        // 13 in total, so the countdown ends between 6 and 13 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(homnay.dataReady); // still counting down
        assertFalse(homnay.countLabel.getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(homnay.dataReady);
        // getCreatedFromResId tells which resource the query button's new image came from.
        assertEquals(R.drawable.hienso, shadowOf(homnay.queryButton.getDrawable()).getCreatedFromResId());
        // With dataReady now true, the same click loads the query page.
        homnay.queryButton.performClick();
        assertEquals("http://lottostats.example/mThongkeCaungay.aspx?action=homnaycongi&keyaccess=SPMB_SNCC2021"
                + "&vercode=0&phuongphap=lotto&verapp=40", loaded(homnay.webView));
    }
}
