/*
 * Stand-in for the StartApp SDK's ad.
 */
package com.startapp.android.publish;

public class Ad {
}
