/*
 * Screen that loads a server page for a chosen date, shares a screenshot and opens its help page.
 * onCreate shows the interstitial kept in AppConfig, stores a new one, loads a banner, and seeds
 * year, month, day and selectedDate from today. Tapping the date text opens a picker with
 * CauTuanDateListener handed this activity. One button saves a PNG of the window and shares it
 * through a FileProvider URI. Another sends selectedDate, the access key and the version to the
 * server. A help button sets AppConfig.groupName, then starts helpActivity.
 */
package com.fenvalin.mienbac;

import androidx.core.content.FileProvider;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import app.core.CauTuanDateListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class tab_cautuan extends Activity {
	public WebView webView;
	public int year;
	public int month;
	public int day;
	public TextView dateText;
	/**
	 * Name of the latest screenshot file, rebuilt on each share tap.
	 */
	public String shareFileName = "";
	public Date selectedDate;
	public AdLoader adLoader = new AdLoader();
	public AdView adView;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_cautuan);
		// Any interstitial kept from the previous screen gets show(this) before the shared AppConfig
		// slot is replaced.
		if (AppConfig.interstitialAd != null) AppConfig.interstitialAd.show(this);
		AppConfig.interstitialAd = adLoader.showInterstitial(tab_cautuan.this);


		adView = (AdView)this.findViewById(R.id.adCautuan);
		adView.loadAd(new AdRequest.Builder().build());
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		

		webView = (WebView) findViewById(R.id.webViewCautuan);
		webView.getSettings().setJavaScriptEnabled(true);
		
        webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				webView.loadUrl("file:///android_asset/WebError.html");
			}
        });
        
        // initiate date picker
		dateText = (TextView) findViewById(R.id.txtCautuan_Ngay);
 
		// set current date into textview
		Calendar cal = Calendar.getInstance();
	    // year, month (zero-based) and day are the DatePickerDialog's starting values.
	    year=cal.get(Calendar.YEAR);
	    month=cal.get(Calendar.MONTH);
	    day=cal.get(Calendar.DAY_OF_MONTH);
	    selectedDate = cal.getTime();
		// The date is shown as day-month-year without padding, while the request uses padded
		// ddMMyyyy.
		dateText.setText(new StringBuilder()
		      // Month is 0 based, just add 1
				.append(day).append("-").append(month + 1).append("-")
				.append(year).append(""));
		dateText.setOnClickListener(new View.OnClickListener() {
 
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					new DatePickerDialog(tab_cautuan.this, new CauTuanDateListener(tab_cautuan.this), year, month, day)
					.show();
				}
		});
		// initiate imagebutton
		ImageButton button = (ImageButton) findViewById(R.id.btnShare);
		// Share button
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String mPath;
				// Screenshots go under Pictures/Screenshots in the external storage root. mkdirs
				// also creates missing parent folders and returns false when the folder already
				// exists, and that result is ignored.
				mPath = Environment.getExternalStorageDirectory().toString();
				OutputStream fOut = null;
				//create directory if not exists
				File file = new File(mPath + "/Pictures/Screenshots");
				file.mkdirs();
				
				final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	    		Calendar cal = Calendar.getInstance();
	    		// The name carries a 14-digit yyyyMMddHHmmss stamp. Two taps within the same
	    		// second produce the same name, so the older file is deleted first.
	    		shareFileName = "xsmb" + formatter.format(cal.getTime()) + ".png";
				// Create the share file
				File sharefile = new File(file, shareFileName);
				if (sharefile.exists ()) sharefile.delete ();
                try {
                	fOut = new FileOutputStream(sharefile);
                	Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                	// The picture is the whole screen as it shows now.
                	View screen = getWindow().getDecorView().getRootView();
                	// ARGB_8888 uses four bytes per pixel, so a 1080 by 2340 window needs about 10
                	// MB in memory before compression.
                	Bitmap screenshot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                	screen.draw(new Canvas(screenshot));
                	// PNG is lossless, so the quality value 100 has no effect on the output.
                	screenshot.compress(format, 100, fOut);
                	fOut.close();
                } catch (FileNotFoundException e) {
                	// On a write failure the error is logged under tag GREC and the share is
                	// abandoned, so no chooser opens.
                	Log.e("GREC", e.getMessage(), e);
                	return;
                } catch (IOException e) {
                	Log.e("GREC", e.getMessage(), e);
                	return;
                }
                // Another app reads the file through a content URI that this app's FileProvider
                // grants it, as Android 7 and later require.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // The authority is the package name plus .fileprovider. It must match a provider
                // declared for this package whose paths cover the Screenshots folder, or
                // getUriForFile throws IllegalArgumentException.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(tab_cautuan.this, getPackageName() + ".fileprovider", sharefile));
                // The read grant lets the chosen app open the URI without holding storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Chia sẻ"));
			}});
		
		
		// initiate imagebutton
		button = (ImageButton) findViewById(R.id.btnSoicau);
		button.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view) {
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
				StringBuilder strDateText = new StringBuilder(sdf.format(selectedDate));
				// vercode and verapp come from the package version MainActivity stored, and
				// keyaccess is the date-derived accessKey. action and phuongphap are fixed
				// values.
				String strUrl = "http://lottery-api.example/mcautuan" +
								".aspx?keyaccess=" + AppConfig.accessKey +
								"&vercode=" + AppConfig.versionCode +
								"&verapp=" + AppConfig.versionName +
								"&action=ngayve" +
								"&phuongphap=UNION" +
								"&date=" + strDateText;
				
				
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
	 			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	
	 			// With no connected active network, the no-internet string resource is shown as
	 			// HTML instead of the request.
	 			if (networkInfo != null && networkInfo.isConnected())
	 			{
	 				webView.loadUrl(strUrl);     
	 			}
	
	            else
					{
	 				webView.loadData(getResources().getString(R.string.global_NoInternet),"text/html","UTF-8");
	 			}

				
			}});


		// initiate imagebutton
		button = (ImageButton) findViewById(R.id.btnCauHelp);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// helpActivity loads its page only when groupName is CAUTUAN, so this must be set
				// before the activity starts.
				AppConfig.groupName = "CAUTUAN";
				Intent helpIntent = new Intent (getApplicationContext(), helpActivity.class);
				startActivity(helpIntent);


			}});
		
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
	public void onResume()
	{
	    super.onResume();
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
