/*
 * Browser-like screen for live results: a WebView with an address box, a go button, a refresh
 * button and a radio group that switches between live and web modes. onCreate wires each control
 * to a listener class from app.core, each handed this activity, then checks the first radio button
 * and opens defaultUrl. loadUrl is the single entry point for navigation; it adds a scheme when
 * one is missing and falls back to a no-internet page when offline. On BACK the typed address is
 * saved into AppConfig and passed to AdLoader.writeUpdateFile together with dayCount and lastDate.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.AddressErrorClient;
import app.core.AdLoader;
import app.core.AppConfig;
import app.core.EnterKeyListener;
import app.core.RefreshClickListener;
import app.core.ModeCheckedListener;
import app.core.SubmitClickListener;

public class liveActivity extends Activity {
	public WebView webView;
	public ImageButton refreshButton;
	public EditText addressInput;
	public LinearLayout webLayout;
	public RadioButton radioLive1, radioLive2;
    public ImageButton goButton;
	public Vibrator vibrator;
	/**
	 * Copied in onCreate from AppConfig.savedAddress, the address read from the update file at
	 * startup.
	 */
	public String savedUrl;
	public String defaultUrl = "http://m.kqxs.vn/mien-bac/xo-so-mien-bac";
	public AdLoader adLoader = new AdLoader();


	/**
	 * Static and taking the activity as a parameter, so code outside this class can switch modes.
	 * Live mode shows the second radio button, hides the address row and shows the refresh icon.
	 * Web mode reverses all three and shows the back icon instead.
	 */
	public static void setLiveMode(liveActivity activity, boolean liveMode) {

		Resources res = activity.getResources();
		if (liveMode) {
			activity.radioLive2.setVisibility(View.VISIBLE);
			activity.webLayout.setVisibility(View.GONE);
			activity.refreshButton.setImageDrawable(res.getDrawable(R.drawable.refresh));
		} else {
			activity.radioLive2.setVisibility(View.GONE);
			activity.webLayout.setVisibility(View.VISIBLE);
			activity.refreshButton.setImageDrawable(res.getDrawable(R.drawable.webback));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.live);


		this.vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		webView = (WebView) findViewById(R.id.webViewKetqua);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new AddressErrorClient(this));

        savedUrl = AppConfig.savedAddress;

        // Retrieve live mode radio buttons
        radioLive1 = (RadioButton) findViewById(R.id.rdoLive1);
        radioLive2 = (RadioButton) findViewById(R.id.rdoLive2);
        webLayout = (LinearLayout) findViewById(R.id.LinearLayoutWeb);

        // Link webview address EditText box to its key listener
        addressInput = (EditText) findViewById(R.id.txtLiveAddress);
        addressInput.setOnKeyListener(new EnterKeyListener(this));

	    // Link go button to its click listener
        goButton = (ImageButton) findViewById(R.id.imgLiveGo);
        goButton.setOnClickListener(new SubmitClickListener(this));
        
        // Retrieve radiogroup button
        RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroupLive);
        group.setOnCheckedChangeListener(new ModeCheckedListener(this, group));
        
        //refresh button listener
        refreshButton = (ImageButton) findViewById(R.id.imgLiveRefresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        
        // This is set after the group listener is attached, so a change of checked state here
        // reaches ModeCheckedListener.
        radioLive1.setChecked(true);

        loadUrl(defaultUrl);
	}
	
	public final void loadUrl(String newUrl) {

		ConnectivityManager connMan = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
	 	NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
		
	 	String fixedUrl = newUrl;
	 	if ( fixedUrl.indexOf("http://") < 0 && fixedUrl.indexOf("https://") < 0 ) fixedUrl = "http://".concat(fixedUrl);
	 	
	 	
	 	// No active network gives null, so both checks are needed before loading.
	 	if (networkInfo != null && networkInfo.isConnected())
	 	{
	 		webView.loadUrl(fixedUrl);     
	 	}

        else
	 	{
	 		webView.loadData(getResources().getString(R.string.global_NoInternet),"text/html","UTF-8");
	 	}
	 		
	}
	
	@Override
	public void onBackPressed() {

		// The address box text is saved even when empty, and it replaces the value read at
		// startup.
		AppConfig.savedAddress = addressInput.getText().toString();

        adLoader.writeUpdateFile( this.getApplicationContext(),
                String.valueOf(AppConfig.dayCount),
                AppConfig.lastDate,
                AppConfig.savedAddress,
                false);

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
		// The Up arrow runs onBackPressed, so it saves the address too.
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
