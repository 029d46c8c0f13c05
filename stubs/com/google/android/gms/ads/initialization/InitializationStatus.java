/*
 * Stand-in for the Google Mobile Ads SDK: the state reported when start-up is done. See README.md.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
