// Plain stand-in for the ad service's interstitial, with no network: loadAd loads one at once, show()
// unloads it and runs the listener's onAdClosed() as if it were closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public String adUnitId;
    public AdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No check here; the real one throws if no ad unit id was set.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
