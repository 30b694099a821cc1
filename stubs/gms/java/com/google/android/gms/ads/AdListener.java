/*
 * Stand-in for Google Play services' AdListener (play-services-ads), an ad service that can't be
 * had here. No stand-in ad ever loads, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
