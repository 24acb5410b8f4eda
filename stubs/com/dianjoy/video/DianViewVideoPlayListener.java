/*
 * Stand-in for the DianView video SDK's play listener.
 */
package com.dianjoy.video;

public interface DianViewVideoPlayListener {
    void onVideoPlaySuccess();

    void onVideoPlaySkip();

    void onVideoPlayFail();

    void onVideoPlayAwardFail();

    void onVideoPlayAwardSuccess();

    void onVideoPlayClose();
}
