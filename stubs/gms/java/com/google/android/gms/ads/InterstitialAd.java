/*
 * Stand-in for Google Play services' InterstitialAd (play-services-ads), an ad service that can't
 * be had here. No ad is ever loaded: isLoaded() stays false, so it is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
