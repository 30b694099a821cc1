/*
 * Stand-in for Google Play services' AdSize (play-services-ads), an ad service that can't be had
 * here. Only the size that the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
