/*
 * Stand-in for the DianView video SDK: after init a local placeholder video can show and is
 * buffered (neither with fill off); playBuffer uses up the buffer. A play reports success, the
 * award, then close. Callbacks come later on the main looper. No network.
 */
package com.dianjoy.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DianViewVideo {
    // a test may turn fill off
    public static volatile boolean fill = true;

    private static volatile String appId;
    private static volatile boolean buffered;

    public static void init(Context context, final String id, final DianViewListener listener) {
        appId = id;
        buffered = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(id);
            }
        });
    }

    public static boolean canShow(Context context, String placementId) {
        return fill && appId != null && placementId != null && !placementId.isEmpty();
    }

    public static boolean canShowBuffer(Context context, String placementId) {
        return buffered && canShow(context, placementId);
    }

    public static void playBuffer(Context context, String placementId, ScreenOrientationTpye orientation,
                                  DianViewVideoPlayListener listener) {
        buffered = false;
        play(context, placementId, orientation, listener);
    }

    public static void play(Context context, String placementId, ScreenOrientationTpye orientation,
                            final DianViewVideoPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlaySuccess();
                listener.onVideoPlayAwardSuccess();
                listener.onVideoPlayClose();
            }
        });
    }
}
