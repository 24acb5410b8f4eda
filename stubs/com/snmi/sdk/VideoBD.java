/*
 * Stand-in for the SM video SDK: the constructor preloads a local placeholder video (onSuccess, then
 * onReady; onFail with fill off); VideoShow plays it (start, impression, end, close) or reports an
 * error when none is ready. Callbacks come later on the main looper. No network.
 */
package com.snmi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VideoBD {
    // a test may turn fill off
    public static boolean fill = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Videolistener listener;
    private final VideoEventListener events;
    private boolean ready;

    public VideoBD(Context context, String videoId, String locationId, String appId,
                   Videolistener videoListener, VideoEventListener eventListener) {
        listener = videoListener;
        events = eventListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (ready) {
                    listener.onSuccess();
                    listener.onReady();
                } else {
                    listener.onFail();
                }
            }
        });
    }

    public void VideoShow() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onError("no video ready");
                    return;
                }
                ready = false;
                listener.onPlayStart();
                events.onImpression();
                listener.onPlayEnd();
                events.onClosed();
            }
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
