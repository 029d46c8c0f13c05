/*
 * Lets the user pick a length, a day and one of two query kinds, then loads a server page built
 * from those choices into a WebView. onCreate first shows any interstitial held in the shared
 * static AppConfig.interstitialAd and stores whatever adLoader.showInterstitial returns in its
 * place. It then loads the banner, enables Up and wires the spinners and the find button. The
 * button listener reads the spinners at click time and picks one of two action values by the type
 * spinner's position. It loads the URL only when ConnectivityManager reports a connected active
 * network; load failures switch the view to a bundled error page.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.core.AdLoader;
import app.core.AppConfig;

import com.google.android.gms.ads.AdView;

public class thongke_caulientucActivity extends Activity {
	/**
	 * Type spinner position that selects the ngayve action; any other position selects
	 * LIENTUC_N_NHAY.
	 */
	public static final int defaultIndex = 0;
	public ImageButton findButton;
	public Spinner resultSpinner, typeSpinner, daySpinner;
	public WebView webView;
	public AdView adView;
	/**
	 * Overwritten on each click from the result spinner's text before it is sent as dodaicau, so 8
	 * only holds before the first click.
	 */
	public int cauLength = 8; //Do dai cau
	/**
	 * The day spinner's selected index, not its text, sent as ngayxem; the first entry gives 0.
	 */
	public int dayPosition = 0; //Ngay
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_caulientuc);
		// Show the previously loaded interstitial, then load the next one
		InterstitialAd previousAd = AppConfig.interstitialAd;
		if (previousAd != null) {
			previousAd.show(this);
		}
		// The field is static and read by the other statistics screens too, so what is stored here
		// is what the next of them shows when it opens.
		AppConfig.interstitialAd = adLoader.showInterstitial(this);

		adView = (AdView) this.findViewById(R.id.adCau1nhay);
		adView.loadAd(new AdRequest.Builder().build());

		ActionBar actionBar = getActionBar();
		// Enabling Up makes the arrow deliver android.R.id.home to onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		resultSpinner = (Spinner) findViewById(R.id.spinnerThongkeLientucKetqua);
		typeSpinner = (Spinner) findViewById(R.id.spinnerCoiCauKieu);
		daySpinner = (Spinner) findViewById(R.id.spinnerThongkeLientucKieungay);
		findButton = (ImageButton) findViewById(R.id.imgThongkeLientucKetqua);
		webView = (WebView) findViewById(R.id.webViewThongkeCaulientuc);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Swaps the failing page for a bundled asset so the user never sees the WebView's
				// own error screen.
				webView.loadUrl("file:///android_asset/WebError.html");
			}
		});
		findButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selections are read on every click, so the latest choice is always used; result
				// spinner entries must be integer text or Integer.parseInt throws
				// NumberFormatException.
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				//cauLength; Do dai cau
				cauLength = Integer.parseInt(resultSpinner.getSelectedItem().toString()); 
				//ngay; 
				dayPosition = daySpinner.getSelectedItemPosition();
				String url;
				// The two URLs differ only in the action value; phuongphap is fixed at lon in
				// both.
				if(typeSpinner.getSelectedItemPosition()==defaultIndex) {//Co cau
				 url = "http://stats-server.example/mThongkeCaungay.aspx?action=ngayve&keyaccess="
						+ AppConfig.accessKey
						+ "&vercode="
						+ AppConfig.versionCode
						+ "&phuongphap="
						+"lon"
						+ "&verapp="
						+ AppConfig.versionName +"";
				} 
				else //Cau lien tuc. Nhay so
				{
					url = "http://stats-server.example/mThongkeCaungay.aspx?action=LIENTUC_N_NHAY&keyaccess="
							+ AppConfig.accessKey
							+ "&vercode="
							+ AppConfig.versionCode
							+ "&phuongphap="
							+"lon"
							+ "&verapp="
							+ AppConfig.versionName +"";	
				}
				// getActiveNetworkInfo returns null when no network is active, so the null check
				// must come before isConnected.
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isConnected()) {		
					// Appended after the branch so both actions get them; e.g. length 8 with the
					// first day entry adds &dodaicau=8&ngayxem=0.
					webView.loadUrl(url+"&dodaicau="+cauLength+"&ngayxem="+dayPosition);
				} else {
					// Renders the string resource as HTML in place, so no request is made while
					// offline.
					webView.loadData(getResources().getString(R.string.global_NoInternet),
							"text/html", "UTF-8");
				}
			}
		});
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up behaves like Back, finishing this screen.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
