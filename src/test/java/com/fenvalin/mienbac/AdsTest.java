/*
 * Checks interstitial pacing through the log lines tagged Ads: with adCountdown reset to 3,
 * MainActivity requests one, the next three screens request none and the fifth requests the
 * second.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.core.AppConfig;

public class AdsTest extends AppTest {

    private static long interstitialRequests() {
        // Only messages beginning with Interstitial count, so other ad logging on the tag is
        // ignored.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Interstitial")).count();
    }

    @Test
    public void anInterstitialIsRequestedOnTheFirstScreenThenEveryFourth() {
        start(MainActivity.class);
        assertEquals(1, interstitialRequests());
        for (int screen = 2; screen <= 4; screen++) {
            start(thongke_lottoganActivity.class);
            assertEquals(1, interstitialRequests());
        }
        start(thongke_lottoganActivity.class);
        assertEquals(2, interstitialRequests());
        assertNull("no ad server: nothing to show", AppConfig.interstitialAd);
    }
}
