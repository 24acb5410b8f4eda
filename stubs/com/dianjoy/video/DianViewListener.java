/*
 * Stand-in for the DianView video SDK's init listener.
 */
package com.dianjoy.video;

public interface DianViewListener {
    void onComplete(Object result);

    void onVideoError(Object result);
}
