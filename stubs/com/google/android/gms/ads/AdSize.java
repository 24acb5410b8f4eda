/*
 * Stand-in for the Google Mobile Ads SDK's banner sizes.
 */
package com.google.android.gms.ads;

public class AdSize {
    // 320 x 50 dp
    public static final AdSize BANNER = new AdSize();
}
