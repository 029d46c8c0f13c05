/*
 * Shows a help page from the app's assets in a WebView. Before that it calls show on the
 * interstitial a previous screen left in AppConfig and stores a new one from AdLoader.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.AdLoader;
import app.core.AppConfig;

public class helpActivity extends Activity {
	public WebView webView;
	public AdLoader adLoader = new AdLoader();
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// Any interstitial kept from the previous screen gets show(this) before the shared AppConfig
		// slot is replaced.
		if (AppConfig.interstitialAd != null) AppConfig.interstitialAd.show(this);
		AppConfig.interstitialAd = adLoader.showInterstitial(helpActivity.this);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
        webView = (WebView) findViewById(R.id.webHelpView);
        // Any load error replaces the page with the local WebError.html asset.
        webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				webView.loadUrl("file:///android_asset/WebError.html");
			}
			
        });

        // Only the CAUTUAN group, which tab_cautuan sets before starting this screen, has a page;
        // any other groupName leaves the WebView empty.
        if ( AppConfig.groupName.equals("CAUTUAN") ) webView.loadUrl("file:///android_asset/helpCautuan.html");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow acts like BACK.
		switch (item.getItemId()) {
	        case android.R.id.home:
	            // app icon in action bar clicked; go back.
	        	this.onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
