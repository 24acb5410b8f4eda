/*
 * Looks up a string ad id in the application's manifest meta-data. It falls back to the caller's
 * default when there is no meta-data, no such key, or the package lookup fails.
 */
package com.weltaria.ad;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltaria.common.UserApp;

/**
 * Reads the ad ids from the application's meta-data in the manifest.
 */
public class AdsConstantReader {

    public static String getAdsConstantValueString(String key, String defValue) {
        try {
            // curApp is set only in UserApp.onCreate, so this lookup needs the application to have
            // started.
            UserApp app = UserApp.curApp();
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? defValue : metaData.getString(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }
}
