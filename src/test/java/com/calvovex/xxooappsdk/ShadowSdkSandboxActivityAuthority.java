/*
 * Robolectric shadow for the framework's SDK-sandbox activity check, named by class name because
 * that class is not in the public SDK. It answers false for every intent.
 */
package com.calvovex.xxooappsdk;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's gap under Robolectric: LocalActivityManager.startActivity asks this with no system
 * context and fails. No activity here is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
