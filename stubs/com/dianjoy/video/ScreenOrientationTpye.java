/*
 * Stand-in for the DianView video SDK's play orientation.
 */
package com.dianjoy.video;

public enum ScreenOrientationTpye {
    LANDSCAPE
}
