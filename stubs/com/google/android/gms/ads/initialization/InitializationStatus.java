/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members that
 * EthioMusic calls. No ad ever loads.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
