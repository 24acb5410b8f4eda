/*
 * Base for one video ad platform: initVideo starts it, playVideo shows a video, and destroy does
 * nothing unless overridden.
 */
package com.weltaria.ad;

import android.content.Context;

/**
 * A video ad platform that reports to a VideoListener.
 */
public abstract class VideoBaseAdapter {
    protected VideoPlatType platId;

    public VideoBaseAdapter(Context ctx, VideoListener listener) {
    }

    public abstract void initVideo();

    public abstract void playVideo();

    public void destroy() {
    }
}
