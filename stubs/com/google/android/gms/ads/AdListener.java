// Plain stand-in for the ad service's ad listener; onAdClosed() runs when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
