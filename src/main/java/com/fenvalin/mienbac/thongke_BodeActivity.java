/*
 * Shows a remote statistics page for a chosen date in a WebView. On creation it shows any
 * interstitial left in AppConfig.interstitialAd, stores a fresh one there for the next screen, and
 * loads a banner. The selected date starts five days before today, and tapping its label opens a
 * date picker seeded with selectedYear, selectedMonth and selectedDay, with a BodeDateListener
 * that receives this activity. The refresh button builds a query URL from the spinner position,
 * the selected date, the version fields and the access key, and loads it only when a network is
 * connected.
 */
package com.fenvalin.mienbac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.AdLoader;
import app.core.AppConfig;
import app.core.BodeDateListener;
import app.util.StringUtils;

import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class thongke_BodeActivity extends Activity {
	public Spinner typeSpinner;
	public ImageButton refreshButton;
	public TextView dateLabel;
	public WebView webView;
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	public Date selectedDate;
	public com.google.android.gms.ads.AdView adView;
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_bode);
		// An earlier screen may have left a loaded interstitial in the shared static field; it is
		// shown before being replaced.
		if (AppConfig.interstitialAd != null)
		{
		    AppConfig.interstitialAd.show(this);
		}
		// The returned ad is kept in AppConfig so the next statistics screen can show it.
		AppConfig.interstitialAd = adLoader.showInterstitial(this);
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adBode);
		adView.loadAd(new AdRequest.Builder().build());
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		webView = (WebView) findViewById(R.id.webViewBode);
		// JavaScript is enabled so the remote pages can run their scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Any load error replaces the page with the bundled asset error page.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        	{
				thongke_BodeActivity.this.webView.loadUrl("file:///android_asset/WebError.html");
        	}
		});
		typeSpinner = (Spinner) findViewById(R.id.spinnerBodePhanloai);
		refreshButton = (ImageButton) findViewById(R.id.imgBode);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			public void onClick(View view) {
				int paramSearch = typeSpinner.getSelectedItemPosition();
				// Day and month are zero-padded with no separators, so day 7 of month 3 gives
				// "0703" followed by the four-digit year.
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
				StringBuilder sdfd = new StringBuilder(sdf.format(selectedDate));
				// Initial value only; both branches below reassign it.
				String tkBoDe = StringUtils.newBuilder("http://lottostats.example/mBode.aspx?verapp=").append(AppConfig.versionName).append("&vercode=").append(AppConfig.versionCode)
						.append("&keyaccess=").append(AppConfig.accessKey).append("&date=").append(sdfd).toString();
				// Position 0 uses mBode.aspx and any other position uses mBodeHomnay.aspx; the
				// query string is the same for both.
				if(paramSearch == 0)//ca boi
					tkBoDe = StringUtils.newBuilder("http://lottostats.example/mBode.aspx?verapp=").append(AppConfig.versionName).append("&vercode=").append(AppConfig.versionCode)
							.append("&keyaccess=").append(AppConfig.accessKey).append("&date=").append(sdfd).toString();
				else//hom nay
					tkBoDe = StringUtils.newBuilder("http://lottostats.example/mBodeHomnay.aspx?verapp=").append(AppConfig.versionName).append("&vercode=").append(AppConfig.versionCode)
							.append("&keyaccess=").append(AppConfig.accessKey).append("&date=").append(sdfd).toString();
				// getActiveNetworkInfo returns null when there is no active network, hence the
				// null check before isConnected.
				final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected())
				       webView.loadUrl(tkBoDe);
				else
				       webView.loadData(getResources().getString(R.string.global_NoInternet), "text/html", "UTF-8");
			}
		});
		dateLabel = (TextView) findViewById(R.id.txtBode_Ngay);
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls across month and year boundaries, so on the 3rd of a month this lands
		// in the previous month.
		calendar.add(Calendar.DATE, -5);
		selectedYear = calendar.get(Calendar.YEAR);
		selectedMonth = calendar.get(Calendar.MONTH);
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		selectedDate = calendar.getTime();
		// Calendar.MONTH is zero-based, hence the +1; parts are unpadded, e.g. "7-3-" plus the
		// year.
		dateLabel.setText(new StringBuilder().append(selectedDay).append("-")
				.append(selectedMonth + 1).append("-").append(selectedYear)
				.append(""));
		dateLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The picker opens on the date currently held in the three selected fields.
				new DatePickerDialog(thongke_BodeActivity.this, new BodeDateListener (thongke_BodeActivity.this),
						selectedYear, selectedMonth, selectedDay).show();
			}
		});
		// Requests another interstitial; unlike the earlier call, its return value is not kept.
		adLoader.showInterstitial(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// The up arrow acts as back.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
