package app.core;

import java.util.Date;

public class AppConfig {

    public static String settingsKey = "SPMB_SNCC2021";

    public static String defaultStake = "40";
    public static String groupName = "CAUTUAN";

    public static int adInterval = 10;

    public static Date lastDate;
    public static boolean shouldNotify = false;
    public static String pendingNumbers = "";

    /**
     * Ads
     */
    public static b.b.b.b.a.e adRequestBackup;

    /**
     * Built lazily by AdLoader on first use, then reused for every load.
     */
    public static b.b.b.b.a.e adRequest;

    public static b.b.b.b.a.w.a_2 interstitialAd;

    public static boolean isReady = false;

    /**
     * Starts at 3 so the very first showInterstitial call loads an ad at once.
     */
    public static int adCountdown = 3;

    public static int lastShownCount = 0;
}
