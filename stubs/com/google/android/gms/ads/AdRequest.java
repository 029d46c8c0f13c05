/*
 * Stand-in for the Google Mobile Ads SDK (not served in a form this build can link): an ad
 * request, built as the app builds it. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
