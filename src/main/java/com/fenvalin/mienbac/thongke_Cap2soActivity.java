/*
 * Shows a remote statistics page for a chosen date in a WebView, starting from today's date.
 * Creation shows any interstitial waiting in AppConfig, stores a new one for the next screen and
 * loads a banner. Tapping the date label opens a picker whose Cap2soDateListener receives this
 * activity. The search button picks one of two server pages from the spinner position, adds the
 * selected date, access key and version fields, and loads it only when a network is connected.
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
import app.core.Cap2soDateListener;
import app.util.StringUtils;

import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class thongke_Cap2soActivity extends Activity {
	public Spinner typeSpinner;
	public TextView dateLabel;
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	public Date selectedDate;
	public WebView webView;
	public com.google.android.gms.ads.AdView adView;
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_cap2so);
		// Shows an interstitial left by an earlier screen before a new one replaces it in the
		// shared field.
		if (AppConfig.interstitialAd != null)
		{
		    AppConfig.interstitialAd.show(this);
		}
		// Kept in AppConfig so the next statistics screen can show it.
		AppConfig.interstitialAd = adLoader.showInterstitial(this);
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adCap2so);
		adView.loadAd(new AdRequest.Builder().build());
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		webView = (WebView) findViewById(R.id.webViewCap2so);
		// JavaScript is enabled so the remote pages can run their scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView webView, int errorCode,
					String description, String failingUrl) {
				// Builds inline HTML from the web_error string, a newline and "code:description",
				// e.g. "-2:" plus the description; in HTML the newline renders as a space.
				thongke_Cap2soActivity.this.webView.loadData(
								 getResources().getString(R.string.web_error) + "\n"
								 + String.valueOf(errorCode) + ":" + description,
								 "text/html", "UTF-8");
			}
		});
		dateLabel = (TextView) findViewById(R.id.txtCap2so_Ngay);
		typeSpinner = (Spinner) findViewById(R.id.spinnerCapsoLoai);
		// The date fields start at today, not at an earlier day.
		Calendar calendar = Calendar.getInstance();
		selectedYear = calendar.get(Calendar.YEAR);
		selectedMonth = calendar.get(Calendar.MONTH);
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		selectedDate = calendar.getTime();
		// Calendar.MONTH is zero-based, so 1 is added for display; parts are not zero-padded.
		dateLabel.setText(new StringBuilder().append(selectedDay).append("-")
				.append(selectedMonth + 1).append("-").append(selectedYear)
				.append(""));
		dateLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The picker opens on the date currently held in the three selected fields.
				new DatePickerDialog(thongke_Cap2soActivity.this, new Cap2soDateListener (thongke_Cap2soActivity.this),
						selectedYear, selectedMonth, selectedDay).show();
			}
		});
		ImageButton btnSoicau = (ImageButton) findViewById(R.id.btnCap2soSoicau);
		btnSoicau.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			public void onClick(View view) {
				// Produces eight digits with no separators, e.g. day 7 of month 3 gives "0703"
				// plus the four-digit year.
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
				StringBuilder sdfd = new StringBuilder(sdf.format(selectedDate));
				String soicau = "";
				// Position 0 requests mCau2So.aspx with phuongphap=UNION, and any other position
				// requests mCap3So.aspx with phuongphap=LON; the other query parameters are
				// identical.
				if(typeSpinner.getSelectedItemPosition() == 0)
					soicau = StringUtils.newBuilder("http://lottostats.example/mCau2So.aspx?keyaccess=").append(AppConfig.accessKey).append("&vercode=").append(AppConfig.versionCode).append("&phuongphap=UNION&date=")
							.append(sdfd).append("&verapp=").append(AppConfig.versionName).toString();
				else
					soicau = StringUtils.newBuilder("http://lottostats.example/mCap3So.aspx?keyaccess=").append(AppConfig.accessKey).append("&vercode=").append(AppConfig.versionCode).append("&phuongphap=LON&date=")
							.append(sdfd).append("&verapp=").append(AppConfig.versionName).toString();
				// getActiveNetworkInfo is null with no active network, so both the null check and
				// isConnected are needed before loading.
				final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected())
				       webView.loadUrl(soicau);
				else
				       webView.loadData(getResources().getString(R.string.global_NoInternet), "text/html", "UTF-8");
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The up arrow acts as back.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
