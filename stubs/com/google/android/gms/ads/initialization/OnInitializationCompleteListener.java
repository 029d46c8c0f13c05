/*
 * Stand-in for the Google Mobile Ads SDK: told when start-up is done. See README.md.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
