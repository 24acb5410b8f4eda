/*
 * Stand-in for the Unity Ads SDK: after initialize, one local placement is ready; show() of it
 * reports start and a completed finish, or an error when the placement is not ready (none is with
 * fill off). Callbacks come later on the main looper. No network.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public static final String PLACEMENT = "rewardedVideo";
    // a test may turn fill off
    public static boolean fill = true;

    /**
     * Only COMPLETED here; the real FinishState also has SKIPPED and ERROR.
     */
    public enum FinishState { COMPLETED }

    /**
     * The real UnityAdsError has more kinds, such as NOT_INITIALIZED.
     */
    public enum UnityAdsError { SHOW_ERROR }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static String ready;

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener) {
        listener = adsListener;
        ready = fill ? PLACEMENT : null;
        if (ready != null)
            main.post(new Runnable() {
                @Override
                public void run() {
                    adsListener.onUnityAdsReady(PLACEMENT);
                }
            });
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener l = listener;
        if (l == null)
            return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!fill || !placementId.equals(ready)) {
                    l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                } else {
                    l.onUnityAdsStart(placementId);
                    l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}
