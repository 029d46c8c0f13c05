/*
 * Holds process-wide static values shared across the app; AdLoader reads and updates the ad
 * fields, and its writeUpdateFile reads hideDetails.
 */
package app.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Date;

public class AppConfig {

    public static String accessKey = "SPMB_SNCC2021";

    public static String versionName = "40";
    public static String groupName = "CAUTUAN";

    public static int dayCount = 10;

    public static Date lastDate;
    public static boolean hideDetails = false;
    public static String savedAddress = "";

    /**
     * Ads
     */
    public static AdRequest adRequestBackup;

    public static AdRequest adRequest;

    public static InterstitialAd interstitialAd;

    public static boolean isReady = false;

    /**
     * Starts at 3 so the very first showInterstitial call already requests an ad.
     */
    public static int adCountdown = 3;

    public static int versionCode = 0;
}
