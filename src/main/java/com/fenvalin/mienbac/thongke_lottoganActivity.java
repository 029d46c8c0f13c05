/*
 * Loads a server page for the value chosen in biendoSpinner into a WebView when the find button is
 * pressed. onCreate keeps the same order as the other statistics screens: show the interstitial
 * held in the shared AppConfig.interstitialAd, store adLoader's replacement, load the banner,
 * enable Up, then wire the views. The click listener builds the URL at click time, with biendo
 * first and the app fields after it. It loads the URL only when a connected network is active,
 * otherwise it renders the no-internet string as HTML, and load errors switch to the bundled error
 * page.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.core.AdLoader;
import app.core.AppConfig;

import com.google.android.gms.ads.AdView;

public class thongke_lottoganActivity extends Activity {
	public static final int defaultIndex = 0;
	public Spinner biendoSpinner;
	public ImageButton findButton;
	public WebView webView;
	public AdView adView;
	/**
	 * One loader per activity instance; its result outlives this screen through
	 * AppConfig.interstitialAd.
	 */
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_lotogan);
		// Show the previously loaded interstitial, then load the next one
		InterstitialAd previousAd = AppConfig.interstitialAd;
		if (previousAd != null) {
			previousAd.show(this);
		}
		AppConfig.interstitialAd = adLoader.showInterstitial(this);
		
		adView = (AdView) this.findViewById(R.id.adLottogan);
		adView.loadAd(new AdRequest.Builder().build());

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		biendoSpinner = (Spinner) findViewById(R.id.Logan_spinnerBiendo);
		findButton = (ImageButton) findViewById(R.id.Logan_imgFind);
		webView = (WebView) findViewById(R.id.Logan_viewLogan);
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		// Replaces any failed page with the bundled error asset.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				webView.loadUrl("file:///android_asset/WebError.html");
			}
		});
		findButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				// Parsed from the selected item's text, so entries must be integer text, or the
				// click throws NumberFormatException.
				int biendo = Integer.parseInt(biendoSpinner
						.getSelectedItem().toString());
				// E.g. an entry of 10 gives a query starting biendo=10&keyaccess=; unlike the
				// length screen, nothing is appended to this string before loading.
				String url = "http://stats-server.example/mLottoGan.aspx?"
						+ "biendo="+biendo
						+ "&keyaccess="
						+ AppConfig.accessKey
						+ "&vercode="
						+ AppConfig.versionCode
						+ "&verapp="
						+ AppConfig.versionName +"";
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				// A null from getActiveNetworkInfo means no active network, and the short-circuit
				// keeps isConnected from being called on it.
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
				
					webView.loadUrl(url);
				} else {
					webView.loadData(getResources().getString(R.string.global_NoInternet),
							"text/html", "UTF-8");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Only delegates, so Back keeps the default finish, and Up, which calls this, does the
		// same.
		super.onBackPressed();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		// Adds nothing beyond the superclass call, as does onPause below.
		super.onResume();
	

	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

	

}
