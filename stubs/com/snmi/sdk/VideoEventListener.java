/*
 * Stand-in for the SM video SDK's event listener.
 */
package com.snmi.sdk;

public interface VideoEventListener {
    void onImpression();

    void onClick();

    void onClosed();
}
