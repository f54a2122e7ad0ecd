/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it takes the
 * calls the app makes, and no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
