/*
 * Stand-in for the StartApp SDK's ad: loadAd loads a local placeholder (none with fill off) and
 * reports it later on the main looper; showAd puts up what was loaded, full screen. It keeps whether
 * the host is in front and counts back presses. No network.
 */
package com.startapp.android.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.video.VideoListener;

public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    // a test may turn fill off
    public static boolean fill = true;
    public static boolean inFront;
    public static int backPresses;

    private final Context context;
    private AdMode loaded;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void onResume() {
        inFront = true;
    }

    public void onPause() {
        inFront = false;
    }

    /**
     * Shows nothing here; the real onBackPressed puts up an exit ad.
     */
    public void onBackPressed() {
        backPresses++;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void loadAd(final AdMode mode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded = mode;
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean showAd() {
        return showAd(null);
    }

    public boolean showAd(AdDisplayListener listener) {
        if (loaded == null) {
            if (listener != null)
                listener.adNotDisplayed(this);
            return false;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(3, 169, 244));
        dialog.setContentView(ad);
        // Closing this dialog calls no adHidden, unlike the real SDK.
        dialog.show();
        if (listener != null)
            listener.adDisplayed(this);
        // Fires as soon as the ad shows; the real SDK reports completion only after the video has
        // played out.
        if (loaded == AdMode.REWARDED_VIDEO && videoListener != null)
            videoListener.onVideoCompleted();
        loaded = null;
        return true;
    }
}
