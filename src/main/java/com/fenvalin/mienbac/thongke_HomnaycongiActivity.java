/*
 * Shows remote statistics in a WebView through three buttons: a query button, a button that starts
 * the in-app billing screen, and a button that loads a results page. The query button works only
 * once dataReady is true. Creation posts a CountdownStarter, which receives this activity, to run
 * one second later. When AppConfig.isReady is false, the results button is shown only if
 * SP_MB_INAPP.txt holds today's date as its first eight characters. A successful return from the
 * billing screen also shows that button. Creation also shows any waiting interstitial, stores a
 * new one in AppConfig and loads a banner.
 */
package com.fenvalin.mienbac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AdLoader;
import app.core.AppConfig;
import app.core.CountdownStarter;
import app.util.StringUtils;

import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

public class thongke_HomnaycongiActivity extends Activity {
	public WebView webView;
	public Spinner typeSpinner;
	public ImageButton queryButton;
	public ImageButton layoutButton;
	public ImageButton viewResultsButton;
	public TextView countLabel;
	private static final int FLAG_LINK = 0;
	/**
	 * Static blank final, assigned once in the static block at the end of the class, where it
	 * takes FLAG_LINK's value of 0.
	 */
	public static final int initialFlag;
	public com.google.android.gms.ads.AdView adView;
	public AdLoader adLoader = new AdLoader();
	/**
	 * Starts false, and nothing in this class sets it to true; the field is public, so the query
	 * button stays blocked by a toast until other code changes it.
	 */
	public boolean dataReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_homnaycongi);
		// Shows an interstitial left by an earlier screen before a new one replaces it in the
		// shared field.
		if (AppConfig.interstitialAd != null)
		{
		    AppConfig.interstitialAd.show(this);
		}
		AppConfig.interstitialAd = adLoader.showInterstitial(this);
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adHomnaycongi);
		adView.loadAd(new AdRequest.Builder().build());
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		this.typeSpinner = ((Spinner) findViewById(R.id.spinnerThongkeHonaycongi));
		this.queryButton = ((ImageButton) findViewById(R.id.imgThongkeHomnaycongi));
		this.countLabel = ((TextView) findViewById(R.id.lblThongkeHomnaycongi_Count));
		this.webView = ((WebView) findViewById(R.id.webViewHomnay));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebViewClient()
		{
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        	{
				// Any load error replaces the page with the bundled asset error page.
				thongke_HomnaycongiActivity.this.webView.loadUrl("file:///android_asset/WebError.html");
        	}
		});
		this.queryButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View view)
			{
				// Until the data is ready, a tap only shows a short wait message and nothing is
				// loaded.
				if (!thongke_HomnaycongiActivity.this.dataReady)
					Toast.makeText(thongke_HomnaycongiActivity.this, "Bạn chờ mấy giây, chúng tôi đang xử lý dữ liệu!", Toast.LENGTH_SHORT).show();
				else
				{
					final ConnectivityManager connMgr = (ConnectivityManager)thongke_HomnaycongiActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					// Parameters are concatenated directly; this request uses the fixed action
					// homnaycongi and phuongphap=lotto.
					String url = "http://lottostats.example/mThongkeCaungay.aspx?action=homnaycongi&keyaccess="+AppConfig.accessKey+"&vercode="+AppConfig.versionCode+"&phuongphap=lotto&verapp="+AppConfig.versionName;
					final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) thongke_HomnaycongiActivity.this.webView.loadUrl(url);
					else thongke_HomnaycongiActivity.this.webView.loadData(thongke_HomnaycongiActivity.this.getResources().getString(R.string.global_NoInternet), "text/html", "UTF-8");
				}
			}
		});
		// A Handler created on the UI thread runs the starter on that thread after 1000 ms.
		new Handler().postDelayed(new CountdownStarter(this), 1000L);
		(layoutButton = (ImageButton) findViewById(R.id.imgThongkeHomnaycongi_Layso)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final Intent intent = new Intent(getApplicationContext(), thongke_InAppBilling.class);
				// Request code 4 is what onActivityResult matches to reveal the results button.
				startActivityForResult(intent, 4);
			}
		});
		(viewResultsButton = (ImageButton) findViewById(R.id.imgThongkeHomnaycongi_Xemso)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// This URL carries only the access key and the app version name, with no version
				// code.
				String url = StringUtils.newBuilder("http://lottostats.example/mLaysosom.aspx?keyaccess=").append(AppConfig.accessKey).append("&phuongphap=layso&verapp=").append(AppConfig.versionName).toString();
				final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					webView.loadUrl(url);
				} else {
					webView.loadData(getResources().getString(R.string.global_NoInternet), "text/html", "UTF-8");
				}
			}
		});
		// With AppConfig.isReady set, the results button is always visible and the file is not
		// read.
		if (!AppConfig.isReady) {
			final Context applicationContext = this.getApplicationContext();
			boolean isTrialVersion = true;
			// The results button stays visible only if the stored purchase date is today
			Label_0505: {
				Date date = null;
				Label_0408: {
					try {
						// openFileInput throws FileNotFoundException when the file is absent; the
						// catch below logs it and the button ends up hidden.
						InputStream ins = applicationContext.openFileInput("SP_MB_INAPP.txt");
						if (ins != null) {
							InputStreamReader inputStreamReader = new InputStreamReader(ins);
							BufferedReader buffreader = new BufferedReader(inputStreamReader);
							StringBuilder sb = new StringBuilder();
							String s = "";
							// Lines are joined with no separators, so the first eight characters
							// are read as yyyyMMdd.
							while ((s = buffreader.readLine()) != null) {
								sb.append(s);
							}
							ins.close();
							String values = sb.toString();
							String yearInput = values.substring(0, 4);
							String monthInput = values.substring(4, 6);
							String dayInput = values.substring(6, 8);
							Date dateInput = new Date(Integer.parseInt(yearInput) - 1900, Integer.parseInt(monthInput) - 1, Integer.parseInt(dayInput));
							Calendar calendarNow = Calendar.getInstance();
							date = calendarNow.getTime();
							// Date.getYear counts years from 1900 and getMonth is zero-based,
							// hence the -1900 and -1 on the parsed parts before each comparison.
							if (Integer.parseInt(yearInput) - 1900 != date.getYear() || Integer.parseInt(monthInput) - 1 != date.getMonth() || Integer.parseInt(dayInput) != date.getDate())
                            {
                                // A date other than today leaves only the inner block, so the
                                // statement that clears isTrialVersion still runs.
                                break Label_0408;
                            }
                            else
							{
								// Today's date leaves the outer block, skipping the clearing
								// statement, so isTrialVersion stays true.
								break Label_0505;
							}
						}
					}
					catch (FileNotFoundException e) {
						Log.e("login activity", StringUtils.newBuilder("File not found: ").append(e.toString()).toString());
					}
					catch (IOException e2) {
						Log.e("login activity", StringUtils.newBuilder("Can not read file: ").append(e2.toString()).toString());
					}
				}
				// Reached on a date mismatch, a missing file, a read error or a null stream; all
				// of these hide the button.
				isTrialVersion = false;
			}
			if (isTrialVersion == false) viewResultsButton.setVisibility(View.GONE);
			else viewResultsButton.setVisibility(View.VISIBLE);
		}
		else viewResultsButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 4 with RESULT_OK reveals the button; a cancelled result leaves its
		// visibility unchanged.
		if ((requestCode == 4) && (resultCode == RESULT_OK)) {
			String result = data.getStringExtra("result");
			viewResultsButton.setVisibility(View.VISIBLE);
		}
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	static {
		// A static blank final must be assigned exactly once during class initialization, which
		// happens here.
		initialFlag = FLAG_LINK;
	}
}
