package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvalin.mienbac.liveActivity;

public class AddressErrorClient extends WebViewClient {

    public final liveActivity hostActivity;

    public AddressErrorClient(liveActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Runs for every load error, including one from the fallback page. The error page loads first,
     * and the later loadUrl replaces it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        hostActivity.webView.loadUrl("file:///android_asset/AddressError.html");
        // wait 5 seconds, then load the fallback page
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        hostActivity.webView.loadUrl("https://www.google.com");
    }
}
