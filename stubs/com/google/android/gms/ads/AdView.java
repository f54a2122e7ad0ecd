/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it takes the
 * calls the app makes, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner: asked for an ad, it stays empty and loading, since none ever comes. */
public class AdView extends FrameLayout {

    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
