/*
 * Hosts the two-tab main screen and loads saved settings into the shared AppConfig statics at
 * start. onCreate derives an access key from today's date and reads the private update file into
 * dayCount, lastDate, hideDetails and savedAddress. It then builds the ViewPager2 with its tab
 * titles and stores the package version and an interstitial from AdLoader in AppConfig. Other
 * screens read those statics, so they depend on onCreate having run first. The back button walks
 * the pager left, and on the first tab it needs two presses within two seconds to exit.
 */
package com.fenvalin.mienbac;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.core.AdLoader;
import app.core.AppConfig;
import app.core.ResultFragment;
import app.core.ThongKeFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
	/**
	 * Titles are indexed by tab position, so there must be one for each page that
	 * TabPagerAdapter.getItemCount reports, which is two.
	 */
	public String[] tabTitles = { "B\u1ea2NG K\u1ebeT QU\u1ea2", "TH\u1ed0NG K\u00ca SOI & CH\u1ed0T" };
    public FragmentStateAdapter adapter;
    /**
     * Static, so onBackPressed reaches the pager that the latest onCreate assigned; it is null
     * until onCreate runs.
     */
    public static ViewPager2 pager;
	public AdLoader adLoader = new AdLoader();

	/**
	 * The first BACK press on tab 0 sets this and the delayed runnable clears it, so only a second
	 * press inside that window exits.
	 */
	public boolean exitPending = false;

	@Override
    public void onBackPressed () {
        if ( MainActivity.pager.getCurrentItem() == 0 ) {
           if (exitPending) {
                AppExit.exit();
            } else {
				exitPending = true;
				Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
				// Handler() binds to the looper of the calling thread, here the main thread, so
				// the reset runs on the UI thread after 2000 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Exit confirmation expires after 2 seconds
						exitPending = false;
					}
				}, 2000);
            }
        } else {
            // Otherwise, select the previous page.
            MainActivity.pager.setCurrentItem(MainActivity.pager.getCurrentItem() - 1);
        }
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig.adRequestBackup = new AdRequest.Builder().build();
		setContentView(R.layout.activity_main);

	    Calendar c = Calendar.getInstance();
        int iDay = c.get(Calendar.DAY_OF_MONTH);
        int iMonth = c.get(Calendar.MONTH);
        int iYear = c.get(Calendar.YEAR);
		// The key is the zero-based month plus the year plus 68 minus the day plus 1. For day 10,
		// month index 0 and year Y it is Y + 59. Later screens send it as keyaccess.
		AppConfig.accessKey = String.valueOf(iMonth + iYear + 68 - iDay + 1);

		// lastDate keeps this fixed fallback moment unless the file holds an eight-character date
		// field.
		Calendar defaultCalendar = Calendar.getInstance();
		defaultCalendar.set(2020, 8, 6, 12, 0 ,0);
	    AppConfig.lastDate = defaultCalendar.getTime();
	    try {
        	// With no such file, openFileInput throws FileNotFoundException, which is an
        	// IOException, so a first run ends in the catch with dayCount 20.
        	InputStream inputStream = MainActivity.this.openFileInput("SP_MB_FILEUPDATE.txt");
		    String ret = "";
		    if ( inputStream != null ) {
		      InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		      String receiveString = "";
		      StringBuilder stringBuilder = new StringBuilder();
		      // readLine drops line breaks and the lines are joined with nothing between them, so
		      // the whole file reads as one '#'-separated record.
		      while ( (receiveString = bufferedReader.readLine()) != null ) {
		        stringBuilder.append(receiveString);
		      }
		      inputStream.close();
		      ret = stringBuilder.toString();
		    }
		    if (ret.trim().length() > 0) {
		        // The fields are, in order, a day interval, a date as yyyyMMdd, a hide flag and a
		        // saved address; absent trailing fields keep their defaults. The first field must
		        // parse as an integer.
		        String contents[] = ret.split("#");
		        int iInterval = 0;
		        String sLastDate = "";
		        if ( contents.length > 0) iInterval = Integer.parseInt(contents[0]);
		        if ( contents.length > 1) sLastDate = contents[1];
		        if (sLastDate.length() == 8) {
		            // yyyyMMdd is cut into year, month and day; the deprecated Date constructor
		            // needs the year minus 1900 and a zero-based month.
		            AppConfig.lastDate = new Date(Integer.parseInt(sLastDate.substring(0, 4)) - 1900, Integer.parseInt(sLastDate.substring(4, 6)) - 1, Integer.parseInt(sLastDate.substring(6, 8)));
		        }
		        // A zero or negative interval falls back to 20.
		        AppConfig.dayCount = (iInterval > 0) ? iInterval : 20;
		        if (contents.length > 2) {
		            // Only the exact value "1" sets hideDetails; nothing here clears it.
		            if (contents[2].equals("1")) AppConfig.hideDetails = true;
		        }
		        if (contents.length > 3) AppConfig.savedAddress = contents[3];
		    }
	    } catch (IOException e) {
	        AppConfig.dayCount = 20;
	    }
	    
	    pager = (ViewPager2) findViewById(R.id.mypager);
        adapter = new TabPagerAdapter(this);
        pager.setAdapter(adapter);

		TabLayout tabLayout = findViewById(R.id.tab_layout);
		// This must come after setAdapter, because TabLayoutMediator.attach needs the ViewPager2
		// to have an adapter already.
		TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager,
				new TabLayoutMediator.TabConfigurationStrategy() {
					@Override
					public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
						tab.setText(tabTitles[position]);
					}
				});
		tabLayoutMediator.attach();

		tabLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bgtab)); //Set background for tab

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getSupportActionBar().hide();

		PackageManager packageManager = getApplicationContext().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			 packageInfo = packageManager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The returned interstitial is kept in AppConfig so the next screen can call show on it.
		AppConfig.interstitialAd = adLoader.showInterstitial(MainActivity.this);
		AppConfig.versionName = packageInfo.versionName; //App version
		AppConfig.versionCode = packageInfo.versionCode; //App version code

	}

	/**
	 * Two fixed pages. FragmentStateAdapter calls createFragment whenever a page needs a fragment,
	 * so each call returns a fresh instance.
	 */
	public class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter (FragmentActivity fa) {
            super(fa);
        }

        @Override
        public int getItemCount () {
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment (int position) {
            // Tab 0 holds the results, tab 1 the statistics tools.
            return position == 0 ? new ResultFragment() : new ThongKeFragment();
        }
    }
}
