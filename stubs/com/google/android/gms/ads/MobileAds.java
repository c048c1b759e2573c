// Plain stand-in for the ad service's entry point: there is no ad network here, so it sets up nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
