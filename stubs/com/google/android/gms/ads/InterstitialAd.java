/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it takes the
 * calls the app makes, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The full-screen ad: asked for an ad, it stays loading and is never loaded, so never shown. */
public class InterstitialAd {

    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * The listener is dropped in this stub, so onAdLoaded never runs, unlike the SDK.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
