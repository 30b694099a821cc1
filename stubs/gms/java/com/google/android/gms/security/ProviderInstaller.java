/*
 * Stand-in for Google Play services' ProviderInstaller (play-services-base), which asks the
 * Google Play services app on the device, not here. There is no provider to update: it calls the
 * listener back as installed.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;

public class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        listener.onProviderInstalled();
    }
}
