/*
 * Names the two video platforms that adapters tag their events with.
 */
package com.weltaria.ad;

public enum VideoPlatType {
    DIANLE, SM
}
