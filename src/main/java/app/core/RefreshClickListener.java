/*
 * On a tap, vibrates briefly, then reloads the fixed live page when radioLive1 is checked, or else
 * steps the WebView back one page if it has history.
 */
package app.core;

import android.view.View;

import com.fenvalin.mienbac.liveActivity;

public class RefreshClickListener implements View.OnClickListener
{
	public final liveActivity activity;

	  public RefreshClickListener(liveActivity activity)
	  {
	    this.activity = activity;
	  }

	@Override
	public void onClick(View view)
	{
		// Short 10 ms buzz, unless the phone is in vibrate mode or vibrates when ringing.
		if (!this.activity.adLoader.isVibrateMode(this.activity.getApplicationContext())) {
		      this.activity.vibrator.vibrate(10L);
		    }
		    if (this.activity.radioLive1.isChecked())
		    {
		      this.activity.defaultUrl="http://m.kqxs.vn/mien-bac/xo-so-mien-bac";
			  this.activity.loadUrl("http://m.kqxs.vn/mien-bac/xo-so-mien-bac");
		    }
		    else if (this.activity.webView.canGoBack())
		    {
		      // When radioLive1 is unchecked and there is no back history, the tap only vibrates.
		      this.activity.webView.goBack();
		      return;
		    }
	}
}
