/*
 * Stand-in for the Umeng update SDK's answer: the newest version and its log.
 */
package com.umeng.update;

public class UpdateResponse {
    public final int versionCode;
    public final String updateLog;

    public UpdateResponse(int versionCode, String updateLog) {
        this.versionCode = versionCode;
        this.updateLog = updateLog;
    }
}
