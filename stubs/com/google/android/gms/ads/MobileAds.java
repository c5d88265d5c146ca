/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members that
 * EthioMusic calls. No ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener before returning; the real MobileAds calls it when initialization
        // completes.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
