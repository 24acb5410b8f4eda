/*
 * Stand-in for the Umeng update SDK. The update server is not rebuilt: the newest version comes
 * from a local feed that a test or a try sets; with no feed the server can't be reached. update()
 * answers the listener later on the main looper: 0 with the feed when it is newer than the app's
 * versionCode, 1 when it is not, 2 when Wi-Fi only is on and the device is not on Wi-Fi, 3 with no
 * feed. startDownload keeps the download it starts in download.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static UpdateResponse feed;
    public static UpdateResponse download;

    private static boolean onlyWifi = true;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        // the stand-in has no dialog of its own
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                UpdateResponse newer = newer(context);
                NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (feed == null)
                    listener.onUpdateReturned(3, null);
                else if (onlyWifi && (net == null || net.getType() != ConnectivityManager.TYPE_WIFI))
                    listener.onUpdateReturned(2, newer);
                else
                    listener.onUpdateReturned(newer != null ? 0 : 1, newer);
            }
        });
    }

    public static void silentUpdate(Context context) {
        UpdateResponse newer = newer(context);
        if (newer != null)
            startDownload(context, newer);
    }

    /**
     * Nothing is fetched or installed; the real agent downloads the APK and offers to install it.
     */
    public static void startDownload(Context context, UpdateResponse response) {
        download = response;
    }

    // the feed when its version is newer than the app's
    private static UpdateResponse newer(Context context) {
        try {
            int own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return feed != null && feed.versionCode > own ? feed : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
