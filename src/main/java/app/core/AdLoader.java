package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import b.b.b.b.a.v.a.a2;
import b.b.b.b.a.v.a.b2;
import b.b.b.b.a.v.a.c2;
import b.b.b.b.a.v.a.d2;
import b.b.b.b.h.a.b5;
import b.b.b.b.h.a.f2;
import b.b.b.b.h.a.f5;
import b.b.b.b.h.a.x;

import com.fenvalin.mienbac.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class AdLoader {

    /**
     * Returns whatever interstitialAd holds at return time. The load started here sets that field
     * only through the callbacks below, so a newly loaded ad may first appear on a later call.
     */
    public b.b.b.b.a.w.a_2 showInterstitial(Context context) {

        // Worked counts: starting from 3, call 1 loads and resets to 0; calls 2 to 4 raise it to
        // 1, 2 and 3; call 5 loads again.
        int adCountdown = AppConfig.adCountdown;
        // a new interstitial is requested only on every fourth call
        if (adCountdown >= 3) {
            b.b.b.b.a.u.c_2 initListener = new b.b.b.b.a.u.c_2() {
                @Override
                public void a(b.b.b.b.a.u.b_2 status) {}
            };
            d2 settingManager = d2.c();
            Object lock;
            lock = settingManager.a;
            // register the listener; initialize the SDK only if it is neither initializing nor initialized
            registered: {
                initialize: {
                    synchronized (lock) {
                        // Three states under the lock. With c set, a start is already under way,
                        // so the listener is only queued. With neither c nor d set, this is the
                        // first start. With d alone set, startup has already happened.
                        if (settingManager.c) {
                            settingManager.b_4.add(initListener);
                        } else {
                            if (!settingManager.d) {
                                settingManager.c = true;
                                settingManager.b_4.add(initListener);
                                break initialize;
                            }
                            settingManager.b();
                        }
                        break registered;
                    }
                }
                // Reached only on the first start. The request below dereferences context on every
                // loading call.
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                synchronized (settingManager.e) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        settingManager.a(context);
                        settingManager.f.z(new c2(settingManager));
                        settingManager.f.N(new f2());
                        Objects.requireNonNull(settingManager.g);
                        Objects.requireNonNull(settingManager.g);
                    } catch (RemoteException e1) {
                        f5.f("MobileAdsSettingManager initialization failed", e1);
                    }
                    b.b.b.b.h.a.s.a(context);
                    // Exactly one start path runs: executor b5.a, executor b5.b, or the calling
                    // thread while holding lock e.
                    dispatched: {
                        if ((Boolean) x.a.c()) {
                            b.b.b.b.h.a.k flag = b.b.b.b.h.a.s.l;
                            if ((Boolean) b.b.b.b.a.v.a.r.d.c.a(flag)) {
                                f5.b("Initializing on bg thread");
                                b5.a.execute(new a2(settingManager, context));
                                break dispatched;
                            }
                        }
                        if ((Boolean) x.b_4.c()) {
                            b.b.b.b.h.a.k flag = b.b.b.b.h.a.s.l;
                            if ((Boolean) b.b.b.b.a.v.a.r.d.c.a(flag)) {
                                b5.b.execute(new b2(settingManager, context));
                            } else {
                                f5.b("Initializing on calling thread");
                                settingManager.e(context);
                            }
                        } else {
                            f5.b("Initializing on calling thread");
                            settingManager.e(context);
                        }
                    }
                }
            }
            // The request is built once and reused by every later load.
            if (AppConfig.adRequest == null) {
                b.b.b.b.a.e.a_2 requestBuilder = new b.b.b.b.a.e.a_2();
                AppConfig.adRequest = new b.b.b.b.a.e(requestBuilder);
            }
            b.b.b.b.a.w.a_2.a(context, context.getResources().getString(R.string.mb_interstital), AppConfig.adRequest,
                    new b.b.b.b.a.w.b_2() {
                @Override
                public void b(Object ad) {
                    AppConfig.interstitialAd = (b.b.b.b.a.w.a_2) ad;
                }

                // After a failed load, callers get null until a later load succeeds.
                @Override
                public void a(b.b.b.b.a.j error) {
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
        // Ringer mode 1 is AudioManager.RINGER_MODE_VIBRATE. A missing vibrate_when_ringing
        // setting counts as 0.
        return ((AudioManager) context.getSystemService("audio")).getRingerMode() == 1
                || 1 == Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0);
    }

    public void saveUpdateFile(Context context, String code, Date date, String content, boolean showMessage) {
        try {
            String flag = AppConfig.shouldNotify ? "1" : "0";
            // Layout is code#date#flag#content. The date is eight digits (yyyyMMdd), and flag is
            // "1" when AppConfig.shouldNotify is set. A '#' inside content adds extra fields.
            String line = code + "#" + new SimpleDateFormat("yyyy-MM-dd").format(date).replace("-", "") + "#" + flag
                    + "#" + content;
            // Mode 0 is MODE_PRIVATE without append, so each call overwrites the file and it holds
            // only the latest line.
            OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("SP_MB_FILEUPDATE.txt", 0));
            writer.write(line);
            writer.close();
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
