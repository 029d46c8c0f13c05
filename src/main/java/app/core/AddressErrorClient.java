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
     * Runs for every load error. The error page loads first, and the later loadUrl replaces it,
     * unless the fallback page itself failed.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        hostActivity.webView.loadUrl("file:///android_asset/AddressError.html");
        if (failingUrl.startsWith("https://www.google.com")) return;
        // wait 5 seconds without blocking the UI thread, then load the fallback page
        hostActivity.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hostActivity.webView.loadUrl("https://www.google.com");
            }
        }, 5000);
    }
}
