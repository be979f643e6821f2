// Plain stand-in for Google Mobile Ads, which no registry here serves. No ad ever loads, so no
// callback is ever made.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
