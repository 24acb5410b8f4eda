/*
 * Runs a fallback chain of video ad platforms. initAds builds the DianLe adapter and then the SM
 * adapter, which both report back to this one listener, and starts only the first of them. When a
 * platform reports an init error, onInitError starts the next platform in the list; after the last
 * one it stops. Every other event is only logged under the AdsManager tag, and the tests read that
 * log to see what was heard.
 */
package com.weltaria.ad;

import android.app.Activity;

import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the video platforms in order and listens to them: an init error moves on to the next one.
 */
public class AdsManager implements VideoListener {
    private static final String TAG = "AdsManager";
    private static AdsManager instance;

    private final List<VideoBaseAdapter> platforms = new ArrayList<>();
    /**
     * Index into platforms of the adapter being initialised; it only moves forward until the next
     * initAds.
     */
    private int current = 0;

    public static AdsManager getInstance() {
        if (instance == null)
            instance = new AdsManager();
        return instance;
    }

    public void initAds(Activity activity) {
        // Clearing first lets a second call rebuild the chain rather than append to it.
        platforms.clear();
        platforms.add(new DianLeVideoAdapter(activity, this));
        platforms.add(new SMVideoAdapter(activity, this));
        current = 0;
        platforms.get(current).initVideo();
    }

    public void initSplash(Activity activity) {
        UserApp.LogD(TAG, "no splash ad platform");
    }

    @Override
    public void onInitComplete(VideoPlatType platId, Object result) {
        UserApp.LogD(TAG, "onInitComplete " + platId + ": " + result);
    }

    @Override
    public void onInitError(VideoPlatType platId, Object error) {
        UserApp.LogD(TAG, "onInitError " + platId + ": " + error);
        // Example: DIANLE fails at index 0 and SM starts at index 1. A later error leaves current
        // at 1 and starts nothing more.
        if (current + 1 < platforms.size()) {
            current++;
            platforms.get(current).initVideo();
        }
    }

    @Override
    public void onLoadSuccess(VideoPlatType platId) {
        UserApp.LogD(TAG, "onLoadSuccess " + platId);
    }

    @Override
    public void onLoadFail(VideoPlatType platId, String error) {
        UserApp.LogD(TAG, "onLoadFail " + platId + ": " + error);
    }

    @Override
    public void onPlaySuccess(VideoPlatType platId) {
        UserApp.LogD(TAG, "onPlaySuccess " + platId);
    }

    @Override
    public void onPlaySkip(VideoPlatType platId) {
        UserApp.LogD(TAG, "onPlaySkip " + platId);
    }

    @Override
    public void onPlayFail(VideoPlatType platId, String error) {
        UserApp.LogD(TAG, "onPlayFail " + platId + ": " + error);
    }

    @Override
    public void onPlayClose(VideoPlatType platId) {
        UserApp.LogD(TAG, "onPlayClose " + platId);
    }

    @Override
    public void onPlayClick(VideoPlatType platId) {
        UserApp.LogD(TAG, "onPlayClick " + platId);
    }

    @Override
    public void onReward(VideoPlatType platId) {
        UserApp.LogD(TAG, "onReward " + platId);
    }
}
