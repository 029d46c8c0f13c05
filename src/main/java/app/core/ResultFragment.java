/*
 * Shows stored results either as a list read from a local SQLite table or as a remote page in a
 * WebView, and refreshes that table from a SOAP web service. onCreateView opens the database,
 * fills the list through loadResults and wires the buttons. applyMode then switches between
 * refreshing the list, showing the web page and opening another screen. FetchResultsTask fetches
 * records off the UI thread, upserts them by date and calls loadResults again so the list shows
 * them. ResultAdapter draws each row and, on a tap, a dialog; both group the last two digits of
 * every number through shared string fields, and a static isFetching flag checked by applyMode
 * marks a running fetch.
 */
package app.core;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvalin.mienbac.R;
import com.fenvalin.mienbac.lichvannienActivity;
import com.fenvalin.mienbac.liveActivity;
import com.fenvalin.mienbac.tab_setup;
import com.fenvalin.mienbac.thongke_HomnaycongiActivity;
import com.fenvalin.mienbac.thongke_huongdanActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ResultFragment extends Fragment {

    /**
     * Every click listener below reads its Context from this view, so it is assigned before any
     * listener is set.
     */
    public View rootView;
    public Vibrator vibrator;
    /**
     * Used for the vibration check before each button's feedback, for interstitial ads on row taps
     * and for writing the update file after a fetch.
     */
    public AdLoader adLoader = new AdLoader();
    /**
     * Its helper and database fields are filled in onCreateView and the helper is closed in
     * onDestroyView; loadResults, the row dialog and FetchResultsTask all read this one open
     * database, so they rely on it being open in that window.
     */
    public MienBacDbAdapter dbHelper;
    public ImageButton btnResult, btnSpecial, btnLive, btnExpand, btnCongi;

    public ListView listView;
    /**
     * Replaced on every loadResults call; kept so the previous adapter can give up its cursor
     * before the new adapter is set.
     */
    public ResultAdapter resultAdapter;

    /**
     * Shown only by modes 0 and 2; loadResults hides it whenever the list is shown.
     */
    public WebView webView;
    /**
     * Starts with only the access key; applyMode mode 2 rebuilds it with version code, day count
     * and version name before loading it.
     */
    public String sourceUrl = "http://results-server.example/mViewDacbiet.aspx?keyaccess=" + AppConfig.accessKey;
    
    @Override
    public View onCreateView(

            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // adds it to container.
        rootView = inflater.inflate(R.layout.tab_ketqua, container, false);

        // Shared by every button listener for a 10 ms pulse, which is given only when
        // adLoader.isVibrateMode returns false.
        vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        AdView adViewKetqua = rootView.findViewById(R.id.adKetqua);

        // The ad request is built once and kept in AppConfig, so later views of this tab reuse the
        // same request object.
        if (AppConfig.adRequestBackup == null) {
            AppConfig.adRequestBackup = new AdRequest.Builder().build();
        }
        adViewKetqua.loadAd(AppConfig.adRequestBackup);

        dbHelper = new MienBacDbAdapter(rootView.getContext());

        // loadResults below and every query in this class read dbHelper.database, so these two
        // lines must run before it; the helper opened here is closed in onDestroyView.
        dbHelper.dbHelper = new MienBacDbAdapter.MienBacDbHelper(dbHelper.context);
        dbHelper.database = dbHelper.dbHelper.getWritableDatabase();

        btnResult = rootView.findViewById(R.id.imgKetqua);

        listView = rootView.findViewById(R.id.listViewKetqua);
        webView = rootView.findViewById(R.id.webViewKetqua);
        // JavaScript applies to the remote page loaded in mode 2.
        webView.getSettings().setJavaScriptEnabled(true);

        // Runs only after the list, the web view and the database are all set, since loadResults
        // touches all three; the list starts visible and the web view hidden.
        loadResults();

        // Any load error replaces the page with a bundled asset page, so a failed remote load in
        // mode 2 still shows local content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                webView.loadUrl("file:///android_asset/WebError.html");
            }
        });

        // Mode 1 reloads the list from SQLite and, when online, starts a background refresh.
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Haptic feedback is skipped when isVibrateMode returns true; each button below
                // repeats this same check.
                if (!adLoader.isVibrateMode(rootView.getContext())) vibrator.vibrate(10);
                applyMode(ResultFragment.this, 1);
            }
        });

        // Mode 2 switches to the web view and loads the remote page, or an offline message.
        btnSpecial = rootView.findViewById(R.id.imgDacbiet);
        btnSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adLoader.isVibrateMode(rootView.getContext())) vibrator.vibrate(10);
                applyMode(ResultFragment.this, 2);
            }
        });

        // Mode 0 opens liveActivity; see applyMode for the view changes it makes first.
        btnLive = rootView.findViewById(R.id.imgLive);
        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adLoader.isVibrateMode(rootView.getContext())) vibrator.vibrate(10);
                applyMode(ResultFragment.this, 0);
            }
        });

        // Opens another activity directly without a mode change, so the list or web view stays as
        // it was.
        btnCongi = rootView.findViewById(R.id.imgCongi);
        btnCongi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adLoader.isVibrateMode(rootView.getContext())) vibrator.vibrate(10);
                Intent intent = new Intent(rootView.getContext(), thongke_HomnaycongiActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });

        btnExpand = rootView.findViewById(R.id.imgExpand);
        btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adLoader.isVibrateMode(rootView.getContext())) vibrator.vibrate(10);
                // The popup is built fresh on every tap from the ketquaexpand menu resource and
                // anchored to the tapped button.
                PopupMenu popup = new PopupMenu(getActivity(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.ketquaexpand, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The first item flips the static AppConfig.hideDetails and rebuilds the
                        // list, because bindView reads that flag to hide each row's detail layout.
                        // The other items each open an activity, and an unknown id does nothing
                        // but still counts as handled by the return of true.
                        if (item.getItemId() == R.id.ketquaexpand_thugon) {

                            if (AppConfig.hideDetails) {
                                AppConfig.hideDetails = false;
                                loadResults();
                            } else {
                                AppConfig.hideDetails = true;
                                loadResults();
                            }

                        } else if (item.getItemId() == R.id.ketquaexpand_setup) {
                            startActivity(new Intent(getActivity(), tab_setup.class));

                        } else if (item.getItemId() == R.id.ketquaexpand_loitua) {
                            startActivity(new Intent(getActivity(), thongke_huongdanActivity.class));

                        } else if (item.getItemId() == R.id.ketquaexpand_lichvnnien) {
                            startActivity(new Intent(getActivity(), lichvannienActivity.class));
                        }

                        return true;
                    }
                });
                popup.show();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the database that onCreateView opened.
        dbHelper.dbHelper.close();
    }

    /**
     * Static, so the fragment is passed in. Mode 1 shows the SQLite list and may start a fetch,
     * mode 2 shows the web view with the remote page, mode 0 opens liveActivity, and any other
     * value does nothing. getActiveNetworkInfo returns null when no network is active, so the null
     * test comes before isConnected.
     */
    public static void applyMode(ResultFragment fragment, int mode) {
        if (mode == 1) {
            fragment.loadResults();

            ConnectivityManager connMgr = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A fetch starts only when a network is connected and isFetching is false; note that
            // isFetching becomes true only once doInBackground begins, not at execute.
            if (networkInfo != null && networkInfo.isConnected() && !isFetching) {
                fragment.new FetchResultsTask().execute(new Void[0]);
            }

        } else if (mode == 2) {
            fragment.listView.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);

            ConnectivityManager connMgr = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Rebuilt on every mode 2 tap so it picks up the current AppConfig values; with
                // dayCount 30 the query carries top=30 before the version name.
                fragment.sourceUrl = "http://results-server.example/mViewDacbiet.aspx?keyaccess=" + AppConfig.accessKey + "&vercode=" + AppConfig.versionCode + "&top=" + AppConfig.dayCount + "&verapp=" + AppConfig.versionName;
                fragment.webView.loadUrl(fragment.sourceUrl);
            } else {
                // Offline, the string resource is rendered as HTML in place of the remote page,
                // and no request is made.
                fragment.webView.loadData(fragment.getResources().getString(R.string.global_NoInternet), "text/html", "UTF-8");
            }

        } else if (mode == 0) {
            // The list is hidden and the web view shown before liveActivity starts; nothing in
            // this branch switches them back.
            fragment.listView.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.startActivity(new Intent(fragment.getActivity(), liveActivity.class));
        }
    }

    /**
     * Static, so one flag is shared by every instance of this fragment. FetchResultsTask sets it
     * at the start of doInBackground and clears it on both exit paths of onPostExecute, and
     * applyMode reads it before starting a fetch.
     */
    public static boolean isFetching;

    /**
     * Rebuilds the list from scratch by querying the newest AppConfig.dayCount rows by ngay,
     * descending, and handing the cursor to a new ResultAdapter. With dayCount 30 the query ends
     * in LIMIT 30 and the list shows up to 30 rows. It is called on creation, from mode 1, from
     * the hide-details toggle and after a fetch, all on the UI thread.
     */
    public final void loadResults() {

        //Data preparation
        listView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        //SQLite source
        Cursor resultCursor = dbHelper.database.rawQuery("SELECT * FROM tblMienBac ORDER BY ngay DESC LIMIT " + String.valueOf(AppConfig.dayCount), null);
        if (resultCursor != null) resultCursor.moveToFirst();

        if (resultAdapter != null) resultAdapter.changeCursor(null); // closes the previous cursor
        resultAdapter = new ResultAdapter(getActivity(), resultCursor);
        listView.setAdapter(resultAdapter);

    }

    /**
     * Binds one row of the loadResults query per list item and, when a row is tapped, opens a
     * dialog filled from a fresh query for that row's date. The ten digitGroup fields are scratch
     * buffers shared by bindView, the click handler, addByHead and addByTail, so every fill must
     * start by clearing all ten.
     */
    public class ResultAdapter extends CursorAdapter {

        /**
         * Buffer n collects, as comma-separated text, the digits paired with digit n. addByHead
         * files the second digit under the first and addByTail files the first under the second,
         * so after addByHead on 45 and on 47 this set gives digitGroup4 the text 5,7.
         */
        public String digitGroup0 = "";
        public String digitGroup1 = "";
        public String digitGroup2 = "";
        public String digitGroup3 = "";
        public String digitGroup4 = "";
        public String digitGroup5 = "";
        public String digitGroup6 = "";
        public String digitGroup7 = "";
        public String digitGroup8 = "";
        public String digitGroup9 = "";

        /**
         * Reassigned in every bindView to that row's detail layout, so after binding it refers
         * only to the last bound row.
         */
        public LinearLayout detailLayout;

        /**
         * Flags 0 leaves out FLAG_REGISTER_CONTENT_OBSERVER, so the adapter does not refresh
         * itself when the table changes; loadResults swaps in a new adapter instead.
         */
        public ResultAdapter(Context context, Cursor c) {
            super(context, c, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without attaching; CursorAdapter calls bindView next to fill it, and a
            // recycled view skips this step.
            return LayoutInflater.from(context).inflate(R.layout.info_ketqua, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Skips binding when the query returned no rows; CursorAdapter has already moved the
            // cursor to the row for this view.
            if (cursor != null && cursor.getCount() > 0) {

                LinearLayout row = view.findViewById(R.id.info_layout);
                detailLayout = view.findViewById(R.id.linearDetailResult);

                TextView txtNgay = view.findViewById(R.id.info_ngay);
                TextView txtGiaiDB = view.findViewById(R.id.info_db);
                TextView txtGiaiNhat = view.findViewById(R.id.info_nhat);
                TextView txtGiaiNhi = view.findViewById(R.id.info_nhi);
                TextView txtGiaiBa = view.findViewById(R.id.info_ba);
                TextView txtGiaiBon = view.findViewById(R.id.info_bon);
                TextView txtGiaiNam = view.findViewById(R.id.info_nam);
                TextView txtGiaiSau = view.findViewById(R.id.info_sau);
                TextView txtGiaiBay = view.findViewById(R.id.info_bay);

                TextView txtDau0 = view.findViewById(R.id.info_dau0);
                TextView txtDau1 = view.findViewById(R.id.info_dau1);
                TextView txtDau2 = view.findViewById(R.id.info_dau2);
                TextView txtDau3 = view.findViewById(R.id.info_dau3);
                TextView txtDau4 = view.findViewById(R.id.info_dau4);
                TextView txtDau5 = view.findViewById(R.id.info_dau5);
                TextView txtDau6 = view.findViewById(R.id.info_dau6);
                TextView txtDau7 = view.findViewById(R.id.info_dau7);
                TextView txtDau8 = view.findViewById(R.id.info_dau8);
                TextView txtDau9 = view.findViewById(R.id.info_dau9);

                // Stored ngay text is parsed with the yyyy-MM-dd pattern and shown as dd/MM/yyyy
                // after the thu column and a dash.
                final SimpleDateFormat fmt_sql = new SimpleDateFormat("yyyy-MM-dd");
                final SimpleDateFormat fmt_show = new SimpleDateFormat("dd/MM/yyyy");

                Date tmp_resultDate = null;
                // A missing ngay column or unparsable text is only logged, leaving tmp_resultDate
                // null.
                try {
                    tmp_resultDate = fmt_sql.parse(cursor.getString(cursor.getColumnIndexOrThrow("ngay")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                txtNgay.setText(cursor.getString(cursor.getColumnIndexOrThrow("thu")) + " - " + fmt_show.format(tmp_resultDate));

                // Each value is trimmed before display, and multi-value fields are joined with a
                // spaced dash; nhi values 123 and 456 show as 123 - 456.
                txtGiaiDB.setText(cursor.getString(cursor.getColumnIndexOrThrow("db")).trim());

                txtGiaiNhat.setText(cursor.getString(cursor.getColumnIndexOrThrow("nhat")).trim());

                txtGiaiNhi.setText(cursor.getString(cursor.getColumnIndexOrThrow("nhi1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nhi2")).trim());

                txtGiaiBa.setText(cursor.getString(cursor.getColumnIndexOrThrow("ba1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("ba2")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("ba3")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("ba4")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("ba5")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("ba6")).trim());

                txtGiaiBon.setText(cursor.getString(cursor.getColumnIndexOrThrow("bon1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bon2")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bon3")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bon4")).trim());

                txtGiaiNam.setText(cursor.getString(cursor.getColumnIndexOrThrow("nam1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nam2")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nam3")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nam4")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nam5")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("nam6")).trim());

                txtGiaiSau.setText(cursor.getString(cursor.getColumnIndexOrThrow("sau1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("sau2")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("sau3")).trim());

                txtGiaiBay.setText(cursor.getString(cursor.getColumnIndexOrThrow("bay1")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bay2")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bay3")).trim() + " - " + cursor.getString(cursor.getColumnIndexOrThrow("bay4")).trim());

                // All ten buffers are cleared before the 27 addByHead calls below; otherwise the
                // groups of the previously bound row would carry over into this one.
                digitGroup0 = "";
                digitGroup1 = "";
                digitGroup2 = "";
                digitGroup3 = "";
                digitGroup4 = "";
                digitGroup5 = "";
                digitGroup6 = "";
                digitGroup7 = "";
                digitGroup8 = "";
                digitGroup9 = "";

                // The call order sets the order inside each group, from db first to bay4 last.
                // Each value must end in two digits, or addByHead throws and binding of this row
                // stops.
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("db")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nhat")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nhi1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nhi2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba3")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba4")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba5")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("ba6")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bon1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bon2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bon3")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bon4")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam3")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam4")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam5")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("nam6")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("sau1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("sau2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("sau3")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bay1")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bay2")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bay3")).trim());
                addByHead(cursor.getString(cursor.getColumnIndexOrThrow("bay4")).trim());

                txtDau0.setText(digitGroup0);
                txtDau1.setText(digitGroup1);
                txtDau2.setText(digitGroup2);
                txtDau3.setText(digitGroup3);
                txtDau4.setText(digitGroup4);
                txtDau5.setText(digitGroup5);
                txtDau6.setText(digitGroup6);
                txtDau7.setText(digitGroup7);
                txtDau8.setText(digitGroup8);
                txtDau9.setText(digitGroup9);

                // Reads the flag toggled from the overflow menu; when it is false, the layout
                // keeps whatever visibility the inflated or recycled view already has.
                if (AppConfig.hideDetails)
                    detailLayout.setVisibility(View.GONE);

                // The raw stored text is kept as the row's tag, so the click handler queries by
                // this row's own date even after the view is recycled and bound again.
                String tmp_date = cursor.getString(cursor.getColumnIndexOrThrow("ngay"));

                row.setTag(tmp_date);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored interstitial is shown first and then replaced by whatever
                        // adLoader.showInterstitial returns, so each tap shows the object stored
                        // by the tap before, if any.
                        if (AppConfig.interstitialAd != null) {
                            AppConfig.interstitialAd.show(getActivity());
                        }
                        AppConfig.interstitialAd = adLoader.showInterstitial(getActivity());

                        // Declared outside the try so the finally block can close it on every
                        // path, including when building the dialog throws.
                        Cursor popupCursor = null;
                        try {
                            String strSQLDate = row.getTag().toString();

                            final SimpleDateFormat fmt_sql = new SimpleDateFormat("yyyy-MM-dd");

                            Date tmpSQLDate = null;
                            try {
                                // A parse failure leaves tmpSQLDate null, and that null is still
                                // passed to getEntryForDate.
                                tmpSQLDate = fmt_sql.parse(strSQLDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The cursor is read below without any move call, so its values come
                            // from wherever getEntryForDate leaves it positioned.
                            popupCursor = dbHelper.getEntryForDate(tmpSQLDate);

                            // A plain Dialog with a no-action-bar Holo theme hosts popup_ketqua,
                            // and its views are looked up on the dialog after setContentView.
                            final Dialog popupResult = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
                            popupResult.setContentView(R.layout.popup_ketqua);

                            final SimpleDateFormat fmt_show = new SimpleDateFormat("dd/MM/yyyy");

                            Date tmp_popupDate = null;
                            try {
                                tmp_popupDate = fmt_sql.parse(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ngay")));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            TextView popupNgay = popupResult.findViewById(R.id.popup_ketqua_ngay);
                            popupNgay.setText(popupCursor.getString(popupCursor.getColumnIndexOrThrow("thu")) + " - " + fmt_show.format(tmp_popupDate));

                            //Kết quả dạng dầu đuôi
                            TextView popupFirst0 = popupResult.findViewById(R.id.popup_ketqua_dau0);
                            TextView popupFirst1 = popupResult.findViewById(R.id.popup_ketqua_dau1);
                            TextView popupFirst2 = popupResult.findViewById(R.id.popup_ketqua_dau2);
                            TextView popupFirst3 = popupResult.findViewById(R.id.popup_ketqua_dau3);
                            TextView popupFirst4 = popupResult.findViewById(R.id.popup_ketqua_dau4);
                            TextView popupFirst5 = popupResult.findViewById(R.id.popup_ketqua_dau5);
                            TextView popupFirst6 = popupResult.findViewById(R.id.popup_ketqua_dau6);
                            TextView popupFirst7 = popupResult.findViewById(R.id.popup_ketqua_dau7);
                            TextView popupFirst8 = popupResult.findViewById(R.id.popup_ketqua_dau8);
                            TextView popupFirst9 = popupResult.findViewById(R.id.popup_ketqua_dau9);

                            TextView popupLast0 = popupResult.findViewById(R.id.popup_ketqua_duoi0);
                            TextView popupLast1 = popupResult.findViewById(R.id.popup_ketqua_duoi1);
                            TextView popupLast2 = popupResult.findViewById(R.id.popup_ketqua_duoi2);
                            TextView popupLast3 = popupResult.findViewById(R.id.popup_ketqua_duoi3);
                            TextView popupLast4 = popupResult.findViewById(R.id.popup_ketqua_duoi4);
                            TextView popupLast5 = popupResult.findViewById(R.id.popup_ketqua_duoi5);
                            TextView popupLast6 = popupResult.findViewById(R.id.popup_ketqua_duoi6);
                            TextView popupLast7 = popupResult.findViewById(R.id.popup_ketqua_duoi7);
                            TextView popupLast8 = popupResult.findViewById(R.id.popup_ketqua_duoi8);
                            TextView popupLast9 = popupResult.findViewById(R.id.popup_ketqua_duoi9);

                            // First pass: the buffers are cleared and then filled by first digit,
                            // and they feed the popup_ketqua_dau views.
                            digitGroup0 = "";
                            digitGroup1 = "";
                            digitGroup2 = "";
                            digitGroup3 = "";
                            digitGroup4 = "";
                            digitGroup5 = "";
                            digitGroup6 = "";
                            digitGroup7 = "";
                            digitGroup8 = "";
                            digitGroup9 = "";

                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("db")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhat")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhi1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhi2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba3")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba4")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba5")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba6")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon3")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon4")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam3")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam4")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam5")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam6")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau3")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay1")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay2")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay3")).trim());
                            addByHead(popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay4")).trim());

                            popupFirst0.setText(digitGroup0);
                            popupFirst1.setText(digitGroup1);
                            popupFirst2.setText(digitGroup2);
                            popupFirst3.setText(digitGroup3);
                            popupFirst4.setText(digitGroup4);
                            popupFirst5.setText(digitGroup5);
                            popupFirst6.setText(digitGroup6);
                            popupFirst7.setText(digitGroup7);
                            popupFirst8.setText(digitGroup8);
                            popupFirst9.setText(digitGroup9);

                            // The second pass reuses the same buffers, cleared again after the
                            // head results were copied into their views. For 12345, which ends in
                            // 45, addByHead put 5 in group 4, while addByTail puts 4 in group 5.
                            digitGroup0 = "";
                            digitGroup1 = "";
                            digitGroup2 = "";
                            digitGroup3 = "";
                            digitGroup4 = "";
                            digitGroup5 = "";
                            digitGroup6 = "";
                            digitGroup7 = "";
                            digitGroup8 = "";
                            digitGroup9 = "";

                            // addByTail is static, so the adapter whose buffers it fills is passed
                            // in explicitly.
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("db")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhat")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhi1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nhi2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba3")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba4")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba5")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("ba6")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon3")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bon4")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam3")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam4")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam5")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("nam6")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("sau3")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay1")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay2")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay3")).trim());
                            addByTail(ResultAdapter.this, popupCursor.getString(popupCursor.getColumnIndexOrThrow("bay4")).trim());

                            popupLast0.setText(digitGroup0);
                            popupLast1.setText(digitGroup1);
                            popupLast2.setText(digitGroup2);
                            popupLast3.setText(digitGroup3);
                            popupLast4.setText(digitGroup4);
                            popupLast5.setText(digitGroup5);
                            popupLast6.setText(digitGroup6);
                            popupLast7.setText(digitGroup7);
                            popupLast8.setText(digitGroup8);
                            popupLast9.setText(digitGroup9);

                            // The back button only dismisses the dialog; the cursor is already
                            // closed by the finally block, since every value was copied into views
                            // before show.
                            ImageButton btnBack = popupResult.findViewById(R.id.popup_ketqua_btnBack);
                            btnBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupResult.dismiss();

                                }
                            });

                            popupResult.show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (popupCursor != null) popupCursor.close();
                        }

                    }
                });
            }
        }

        /**
         * Takes the last two characters of allResult and files the second under the first: 12345
         * gives 45, so 5 is appended to digitGroup4, after a comma if the group already holds a
         * digit. Input shorter than two characters throws StringIndexOutOfBoundsException, and a
         * non-digit first character throws NumberFormatException. Only one of the ten branches can
         * match, since firstDigit is a single digit from 0 to 9.
         */
        public final void addByHead(String allResult) {

            String currentDigitGroup = allResult.substring(allResult.length() - 2, allResult.length());
            int firstDigit = Integer.parseInt(currentDigitGroup.substring(0, 1));

            if (firstDigit == 0) {
                if (digitGroup0.length() > 0)
                    digitGroup0 = digitGroup0 + ",";
                digitGroup0 = digitGroup0 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 1) {
                if (digitGroup1.length() > 0)
                    digitGroup1 = digitGroup1 + ",";
                digitGroup1 = digitGroup1 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 2) {
                if (digitGroup2.length() > 0)
                    digitGroup2 = digitGroup2 + ",";
                digitGroup2 = digitGroup2 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 3) {
                if (digitGroup3.length() > 0)
                    digitGroup3 = digitGroup3 + ",";
                digitGroup3 = digitGroup3 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 4) {
                if (digitGroup4.length() > 0)
                    digitGroup4 = digitGroup4 + ",";
                digitGroup4 = digitGroup4 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 5) {
                if (digitGroup5.length() > 0)
                    digitGroup5 = digitGroup5 + ",";
                digitGroup5 = digitGroup5 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 6) {
                if (digitGroup6.length() > 0)
                    digitGroup6 = digitGroup6 + ",";
                digitGroup6 = digitGroup6 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 7) {
                if (digitGroup7.length() > 0)
                    digitGroup7 = digitGroup7 + ",";
                digitGroup7 = digitGroup7 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 8) {
                if (digitGroup8.length() > 0)
                    digitGroup8 = digitGroup8 + ",";
                digitGroup8 = digitGroup8 + currentDigitGroup.substring(1, 2);
            }
            if (firstDigit == 9) {
                if (digitGroup9.length() > 0)
                    digitGroup9 = digitGroup9 + ",";
                digitGroup9 = digitGroup9 + currentDigitGroup.substring(1, 2);
            }

        }

        /**
         * Mirror of addByHead on an explicit instance: the last digit picks the group and the
         * digit before it is appended. 12345 gives 45, so 4 goes into This.digitGroup5, and values
         * 45 and 75 leave it as 4,7. The same exceptions apply, but here the parsed character is
         * the last one.
         */
        public static void addByTail(ResultAdapter This, String allResult) {

            String currentDigitGroup = allResult.substring(allResult.length() - 2, allResult.length());
            int lastDigit = Integer.parseInt(currentDigitGroup.substring(1, 2));

            if (lastDigit == 0) {
                if (This.digitGroup0.length() > 0)
                    This.digitGroup0 = This.digitGroup0 + ",";
                This.digitGroup0 = This.digitGroup0 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 1) {
                if (This.digitGroup1.length() > 0)
                    This.digitGroup1 = This.digitGroup1 + ",";
                This.digitGroup1 = This.digitGroup1 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 2) {
                if (This.digitGroup2.length() > 0)
                    This.digitGroup2 = This.digitGroup2 + ",";
                This.digitGroup2 = This.digitGroup2 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 3) {
                if (This.digitGroup3.length() > 0)
                    This.digitGroup3 = This.digitGroup3 + ",";
                This.digitGroup3 = This.digitGroup3 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 4) {
                if (This.digitGroup4.length() > 0)
                    This.digitGroup4 = This.digitGroup4 + ",";
                This.digitGroup4 = This.digitGroup4 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 5) {
                if (This.digitGroup5.length() > 0)
                    This.digitGroup5 = This.digitGroup5 + ",";
                This.digitGroup5 = This.digitGroup5 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 6) {
                if (This.digitGroup6.length() > 0)
                    This.digitGroup6 = This.digitGroup6 + ",";
                This.digitGroup6 = This.digitGroup6 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 7) {
                if (This.digitGroup7.length() > 0)
                    This.digitGroup7 = This.digitGroup7 + ",";
                This.digitGroup7 = This.digitGroup7 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 8) {
                if (This.digitGroup8.length() > 0)
                    This.digitGroup8 = This.digitGroup8 + ",";
                This.digitGroup8 = This.digitGroup8 + currentDigitGroup.substring(0, 1);
            }
            if (lastDigit == 9) {
                if (This.digitGroup9.length() > 0)
                    This.digitGroup9 = This.digitGroup9 + ",";
                This.digitGroup9 = This.digitGroup9 + currentDigitGroup.substring(0, 1);
            }

        }

    }

    /**
     * One refresh. onPreExecute shows a progress dialog on the UI thread, doInBackground makes the
     * SOAP call and returns the raw text, and onPostExecute splits it, writes each record to
     * SQLite, saves the update time and reloads the list. Because the raw AsyncTask type is used,
     * params and result are plain Objects, and applyMode starts it with an empty array.
     */
    public class FetchResultsTask extends AsyncTask {
        /**
         * Created in onPreExecute and dismissed on both exit paths of onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Đang lấy dữ liệu...");
            progressDialog.show();
        }

        /**
         * Sends KEYACCESS, iTOP and DateLastUpdate as string properties in a SOAP 1.1 envelope and
         * returns the first property of the reply as text. s starts as a single space, so a null
         * body or an exception yields text that trims to empty and makes onPostExecute stop early.
         * isFetching is set here on the background thread, not in onPreExecute.
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        public Object doInBackground(Object[] objects) {
            String s = " ";
            isFetching = true;

            //Khai báo namespace và tên phương thức của webservice
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "SP_MIENBAC_2ARRAY";

            // The same namespace and method name build the request element here and the SOAP
            // action passed to call below.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo pKeyaccess = new PropertyInfo();
            pKeyaccess.name = "KEYACCESS";
            pKeyaccess.value = AppConfig.accessKey;
            pKeyaccess.type = String.class;
            request.addProperty(pKeyaccess);

            PropertyInfo pTop = new PropertyInfo();
            pTop.name = "iTOP";
            // Sent as a string, this is the same count loadResults uses for its LIMIT.
            pTop.value = String.valueOf(AppConfig.dayCount);
            pTop.type = String.class;
            request.addProperty(pTop);

            // DateLastUpdate is AppConfig.lastDate formatted with this pattern.
            String dateFormat = "yyyy-MM-dd-HH-ss";
            SimpleDateFormat date = new SimpleDateFormat(dateFormat);

            PropertyInfo pDateLastUpdate = new PropertyInfo();
            pDateLastUpdate.name = "DateLastUpdate";
            pDateLastUpdate.value = date.format(AppConfig.lastDate);
            pDateLastUpdate.type = String.class;
            request.addProperty(pDateLastUpdate);

            //Tạo đối tượng envelop bao gói dữ liệu phía trên
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = request;
            // dotNet set to true switches ksoap2 to its dotNet-style encoding for the request
            // body.
            envelope.dotNet = true;
            HttpTransportSE androidHttp = new HttpTransportSE("http://results-server.example/webservice.asmx");
            try {
                androidHttp.call(NAMESPACE + METHOD_NAME, envelope);
                Object response = envelope.bodyIn;

                SoapObject resultsRequestSOAP;
                Object resultsSOAP;

                //Kết quả đã parse
                if (response != null){
                    resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                    resultsSOAP = resultsRequestSOAP.getProperty(0);
                    s = resultsSOAP.toString();
                }

            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            return s;
        }

        /**
         * Runs on the UI thread with doInBackground's text. Records are upserted one at a time,
         * keyed on the parsed date: when hasEntryForDate is true the row id is looked up and
         * updated, otherwise a new row is inserted. Afterwards lastDate moves to now and is
         * persisted, isFetching is cleared and the list is rebuilt.
         */
        @Override
        public void onPostExecute(Object s) {

            // Empty or whitespace-only text, which includes the single-space default from a failed
            // call, ends the task without touching the database or lastDate.
            if (String.valueOf(s).trim().length() <= 0) {
                isFetching = false;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }

            String receivedStr = String.valueOf(s);

            //Chèn dữ liệu SQLite ở đây
            // Records are separated by '@', fields within a record by '#'
            Date tmp_resultsDate;
            final SimpleDateFormat fmt_sql = new SimpleDateFormat("yyyy-MM-dd");

            // Always true after the check above, so the store, update-file and reload steps run
            // for every non-empty reply, even one with no valid record.
            if (receivedStr.trim().length() != 0) {

                // String.split drops trailing empty strings, so a reply ending in '@' gives no
                // extra record; an empty record in the middle becomes a one-field array and fails
                // the length check below.
                String[] searchResults = receivedStr.split("@");

                for (int i = 0; i < searchResults.length; i++) {

                    String[] operation = searchResults[i].split("#");

                    tmp_resultsDate = null;
                    try {
                        // Field 0 holds the yyyy-MM-dd text; a parse failure is logged and leaves
                        // tmp_resultsDate null for this record.
                        tmp_resultsDate = fmt_sql.parse(operation[0].trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only records with exactly 29 fields are stored: index 0 is the date and
                        // indexes 1 to 28 are passed in order. A record with 28 or 30 fields is
                        // skipped without a log.
                        if(operation.length == 29){
                            if (dbHelper.hasEntryForDate(tmp_resultsDate)) {
                                long targetIndex = dbHelper.getIdForDate(tmp_resultsDate);
                                dbHelper.updateEntry(targetIndex, tmp_resultsDate,
                                            operation[1], operation[2], operation[3], operation[4], operation[5], operation[6], operation[7], operation[8], operation[9], operation[10],
                                            operation[11], operation[12], operation[13], operation[14], operation[15], operation[16], operation[17], operation[18], operation[19], operation[20],
                                            operation[21], operation[22], operation[23], operation[24], operation[25], operation[26], operation[27], operation[28]
                                    );
                            } else {
                                dbHelper.insertEntry(tmp_resultsDate,
                                            operation[1], operation[2], operation[3], operation[4], operation[5], operation[6], operation[7], operation[8], operation[9], operation[10],
                                            operation[11], operation[12], operation[13], operation[14], operation[15], operation[16], operation[17], operation[18], operation[19], operation[20],
                                            operation[21], operation[22], operation[23], operation[24], operation[25], operation[26], operation[27], operation[28]
                                    );
                            }
                        }
                    }
                    catch (Exception ex){isFetching = false;
                    // A failing record is logged and the loop goes on to the next one; the flag
                    // cleared here is cleared again after the loop.
                    ex.printStackTrace();}

                }

                // Set only after the loop, so the next request's DateLastUpdate is the time this
                // reply was handled, even if some records were skipped or failed.
                AppConfig.lastDate = Calendar.getInstance().getTime();
                // Persists the day count, the new lastDate and AppConfig.savedAddress through
                // adLoader, with false as the last argument.
                adLoader.writeUpdateFile(getActivity(), String.valueOf(AppConfig.dayCount), AppConfig.lastDate, AppConfig.savedAddress, false);

                // Cleared before loadResults, so a mode 1 tap made after the reload can start a
                // new fetch.
                isFetching = false;
                // The list shows the days just stored.
                loadResults();
            }

            // Reached only on the main path, since the early return above dismisses on its own;
            // isShowing avoids dismissing a dialog that is already gone.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }

}
