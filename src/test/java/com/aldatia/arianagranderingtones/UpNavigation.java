/*
 * Robolectric shadow of the hidden ActivityClient: navigateUpTo starts the destination intent from
 * the application context and reports success, so up navigation leaves a started intent that the
 * tests can read.
 */
package com.aldatia.arianagranderingtones;

import android.app.ActivityClient;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow, set for all tests in robolectric.properties: Robolectric neither performs nor
 * records navigateUpTo, so this starts the intent it gets.
 */
@Implements(value = ActivityClient.class, isInAndroidSdk = false)
public class UpNavigation {
    @Implementation
    protected boolean navigateUpTo(IBinder token, Intent destIntent, String resolvedType, int resultCode,
            Intent resultData) {
        // NEW_TASK is needed because the start comes from the application rather than from an
        // activity context.
        RuntimeEnvironment.getApplication().startActivity(destIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
