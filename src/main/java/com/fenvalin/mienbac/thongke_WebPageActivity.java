/*
 * Builds one statistics page address from the subclass's page name and AppConfig's access key and
 * version fields, and loads it in the WebView when a connected network is reported, showing the
 * no-internet text otherwise. Each opening first shows any interstitial left in
 * AppConfig.interstitialAd, then stores whatever adLoader.showInterstitial returns there, so an ad
 * stored by one screen is shown when the next such screen opens.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.core.AdLoader;
import app.core.AppConfig;

/**
 * A statistics screen that has no inputs: on open it loads its page from the statistics server,
 * as thongke_lottoganActivity does on Tìm. Subclasses name the page.
 */
public abstract class thongke_WebPageActivity extends Activity {
	public final String pageName;
	public WebView webView;
	public AdView adView;
	public AdLoader adLoader = new AdLoader();

	protected thongke_WebPageActivity(String pageName) {
		this.pageName = pageName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_webpage);
		// Show the previously loaded interstitial, then load the next one
		InterstitialAd previousAd = AppConfig.interstitialAd;
		if (previousAd != null) {
			previousAd.show(this);
		}
		// The field is replaced even when the call returns null, which clears the ad just shown.
		AppConfig.interstitialAd = adLoader.showInterstitial(this);

		adView = (AdView) this.findViewById(R.id.adWebpage);
		adView.loadAd(new AdRequest.Builder().build());

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		webView = (WebView) findViewById(R.id.webViewWebpage);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any reported load error swaps the page for the bundled error page.
				webView.loadUrl("file:///android_asset/WebError.html");
			}
		});

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Values are joined without URL encoding; for thongke_MatrixActivity the path is
		// mMatrix.aspx followed by the keyaccess, vercode and verapp parameters in that order.
		String url = "http://stats-server.example/" + pageName
				+ "?keyaccess=" + AppConfig.accessKey
				+ "&vercode=" + AppConfig.versionCode
				+ "&verapp=" + AppConfig.versionName;
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which is treated as
		// offline.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			webView.loadUrl(url);
		} else {
			webView.loadData(getResources().getString(R.string.global_NoInternet),
					"text/html", "UTF-8");
		}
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
}
