/*
 * Stand-in for the StartApp SDK's setup: there is no account or network to set up here.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty here; the real init sets up the SDK with the app id.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
