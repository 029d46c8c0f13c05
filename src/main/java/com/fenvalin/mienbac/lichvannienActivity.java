/*
 * Date lookup screen that loads a server page for a chosen day into a WebView. onCreate shows the
 * interstitial kept in AppConfig, stores a new one, loads a banner ad, and seeds the year, month,
 * day and selectedDate fields from today. Tapping the date text opens a DatePickerDialog at those
 * fields, with DatePickerListener handed this activity. The image button formats selectedDate into
 * the request URL and loads it, or shows a no-internet message when offline.
 */
package com.fenvalin.mienbac;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.core.AdLoader;
import app.core.AppConfig;
import app.core.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class lichvannienActivity extends Activity {
	public WebView webView;
	/**
	 * year, month (zero-based, as Calendar gives it) and day are the picker's starting values;
	 * selectedDate is what the lookup button sends.
	 */
	public int year;
	public int month;
	public int day;
	public TextView dateText;
	public Date selectedDate;
	public AdLoader adLoader = new AdLoader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_lichvannien);
		// Any interstitial kept from the previous screen gets show(this) before the shared AppConfig
		// slot is replaced.
		if (AppConfig.interstitialAd != null) AppConfig.interstitialAd.show(this);
		AppConfig.interstitialAd = adLoader.showInterstitial(lichvannienActivity.this);

        adLoader.showInterstitial(lichvannienActivity.this);

		AdView adView = (AdView)this.findViewById(R.id.adLichvannien);
	    adView.loadAd(new AdRequest.Builder().build());
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
        
        adLoader.showInterstitial(lichvannienActivity.this);

		webView = (WebView) findViewById(R.id.webViewLich);
		// JavaScript is enabled for the pages loaded from the server.
		webView.getSettings().setJavaScriptEnabled(true);
		
        webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A failed load shows the local WebError.html asset instead.
				webView.loadUrl("file:///android_asset/WebError.html");
			}
        });
        
        // initiate date picker
		dateText = (TextView) findViewById(R.id.txtLich_Ngay);
 
		// set current date into textview
		Calendar cal = Calendar.getInstance();
	    year=cal.get(Calendar.YEAR);
	    month=cal.get(Calendar.MONTH);
	    day=cal.get(Calendar.DAY_OF_MONTH);
	    selectedDate = cal.getTime();
		// The date is shown as day-month-year without zero padding, for example 5-1-Y for the
		// fifth day of the first month. This differs from the padded ddMMyyyy sent to the server.
		dateText.setText(new StringBuilder()
		      // Month is 0 based, just add 1
		          .append(day).append("-").append(month + 1).append("-")
		          .append(year).append(""));
		dateText.setOnClickListener(new View.OnClickListener() {
 
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					new DatePickerDialog(lichvannienActivity.this, new DatePickerListener(lichvannienActivity.this), year, month, day)
					.show();
				}
		});
		// initiate imagebutton
		ImageButton button = (ImageButton) findViewById(R.id.btnXemLich);
		button.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view) {
					// ddMMyyyy pads each part, so that same day becomes 0501 followed by the
					// four-digit year.
					SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
					StringBuilder strDateText = new StringBuilder(sdf.format(selectedDate));
		        	// keyaccess carries the date-derived accessKey computed in MainActivity.
		        	String strUrl = "http://lottery-api.example/mLichvannien" +
		        			".aspx?keyaccess=" + AppConfig.accessKey +
		        			"&date=" + strDateText;
					
					
					ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
		 			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		
		 			// getActiveNetworkInfo returns null when there is no active network. In that
		 			// case, or when the network is not connected, the no-internet string resource
		 			// is shown as HTML and no request is made.
		 			if (networkInfo != null && networkInfo.isConnected())
		 			{
		 				webView.loadUrl(strUrl);     
		 			}
		
		            else
 					{
		 				webView.loadData(getResources().getString(R.string.global_NoInternet),"text/html","UTF-8");
		 			}
				
			}});

	}

	
	@Override
	public void onResume()
	{   
	    super.onResume();
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
    @Override
    public void onPause()
    {    
        super.onPause();    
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
