/*
 * Stand-in for the SM video SDK's load and play listener.
 */
package com.snmi.sdk;

public interface Videolistener {
    void onSuccess();

    void onFail();

    void onReady();

    void onPlayStart();

    void onPlayStop();

    void onPlayEnd();

    void onError(String message);
}
