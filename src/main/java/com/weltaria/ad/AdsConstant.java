/*
 * Holds one static splash-ad flag, false until something sets it.
 */
package com.weltaria.ad;

public class AdsConstant {
    // true when a splash ad platform sets the ready flag from its callback; none is in this source
    public static boolean SplashAdCallback = false;
}
