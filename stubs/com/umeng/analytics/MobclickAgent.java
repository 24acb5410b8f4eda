/*
 * Stand-in for the Umeng analytics SDK: keeps which context is in front. No network.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static Context inFront;

    /**
     * Only records the context; the real agent also logs the session.
     */
    public static void onResume(Context context) {
        inFront = context;
    }

    public static void onPause(Context context) {
        if (inFront == context)
            inFront = null;
    }
}
