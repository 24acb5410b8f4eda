/*
 * The callbacks an adapter sends to its listener, each tagged with the platform that raised it,
 * covering init, loading and playback. AdsManager advances its chain only on onInitError.
 */
package com.weltaria.ad;

/**
 * The events that a video platform adapter reports.
 */
public interface VideoListener {
    void onInitComplete(VideoPlatType platId, Object result);

    void onInitError(VideoPlatType platId, Object error);

    void onLoadSuccess(VideoPlatType platId);

    void onLoadFail(VideoPlatType platId, String error);

    void onPlaySuccess(VideoPlatType platId);

    void onPlaySkip(VideoPlatType platId);

    void onPlayFail(VideoPlatType platId, String error);

    void onPlayClose(VideoPlatType platId);

    void onPlayClick(VideoPlatType platId);

    void onReward(VideoPlatType platId);
}
