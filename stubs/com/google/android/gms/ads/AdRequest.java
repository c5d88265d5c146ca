/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): only the members that
 * EthioMusic calls. No ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
