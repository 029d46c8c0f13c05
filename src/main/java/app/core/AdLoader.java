/*
 * Groups three helpers that work on the context passed in. The first loads interstitial ads on a
 * throttle and keeps its state in AppConfig's static fields. The second checks whether the device
 * vibrates on ring. The third writes a one-line record to an app-private file and can show a
 * confirmation dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.fenvalin.mienbac.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdLoader {

    public InterstitialAd showInterstitial(Context context) {

        // Because AppConfig starts this at 3, the first call loads an ad. Later calls count 0, 1,
        // 2 and 3, so calls one, five, nine and so on start a load.
        int adCountdown = AppConfig.adCountdown;
        // a new interstitial is requested only on every fourth call
        if (adCountdown >= 3) {
            OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {}
            };
            MobileAds.initialize(context, initListener);
            // The request is built once and reused by every later load.
            if (AppConfig.adRequest == null) {
                AppConfig.adRequest = new AdRequest.Builder().build();
            }
            // Loading runs asynchronously and its callback stores the ad later. This call
            // therefore returns whatever ad an earlier load left in AppConfig.interstitialAd, or
            // null if none has succeeded yet; a failed load clears it.
            InterstitialAd.load(context, context.getResources().getString(R.string.mb_interstital), AppConfig.adRequest,
                    new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    AppConfig.interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    AppConfig.interstitialAd = null;
                }
            });
            AppConfig.adCountdown = 0;
        } else {
            AppConfig.adCountdown = adCountdown + 1;
        }
        return AppConfig.interstitialAd;
    }

    public boolean isVibrateMode(Context context) {
        // A missing vibrate_when_ringing setting counts as 0.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                || 1 == Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0);
    }

    public void writeUpdateFile(Context context, String days, Date date, String address, boolean showMessage) {
        try {
            String flag = AppConfig.hideDetails ? "1" : "0";
            // Layout is days#date#flag#address. The date is eight digits (yyyyMMdd), and flag is
            // "1" when AppConfig.hideDetails is set. A '#' inside address adds extra fields.
            String line = days + "#" + new SimpleDateFormat("yyyy-MM-dd").format(date).replace("-", "") + "#" + flag
                    + "#" + address;
            // MODE_PRIVATE replaces any earlier contents, so each successful call leaves only its
            // own line. Try-with-resources closes the writer even when write throws.
            try (OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("SP_MB_FILEUPDATE.txt", Context.MODE_PRIVATE))) {
                writer.write(line);
            }
            // The dialog appears only after the write succeeds; an IOException skips it and is
            // only logged.
            if (showMessage) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("D\u1eef li\u1ec7u l\u01b0u th\u00e0nh c\u00f4ng!");
                builder.setTitle("S\u1ed1 nhanh C\u1ea7u Chu\u1ea9n");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        } catch (IOException e1) {
            Log.e("Exception", "File write failed: " + e1.toString());
        }
    }
}
