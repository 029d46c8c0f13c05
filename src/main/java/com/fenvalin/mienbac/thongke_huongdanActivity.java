/*
 * Shows a bundled HTML help page in a WebView, with an Up button that acts like Back. Like the
 * other statistics screens, onCreate first shows any interstitial left in the shared
 * AppConfig.interstitialAd and stores adLoader's new result there for the next screen. The page
 * comes from assets, so no connectivity check is made.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.core.AdLoader;
import app.core.AppConfig;

public class thongke_huongdanActivity extends Activity{

	public WebView webView;
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_huongdan);
		// Show the previously loaded interstitial, then load the next one
		InterstitialAd previousAd = AppConfig.interstitialAd;
		if (previousAd != null) {
			previousAd.show(this);
		}
		AppConfig.interstitialAd = adLoader.showInterstitial(this);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		webView = (WebView) findViewById(R.id.webViewThongkeHuongdan);

		webView.loadUrl("file:///android_asset/thongke_huongdan.html");
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
	        // Respond to the action bar's Up/Home button
	          case android.R.id.home:
	        	  // Up finishes this screen like Back.
	        	  onBackPressed();
	            return true;
	        }
		return super.onOptionsItemSelected(item);
	}

}
