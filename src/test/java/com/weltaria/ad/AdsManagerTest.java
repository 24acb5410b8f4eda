package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.weltaria.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    // the ad ids of the manifest's meta-data, as the app reads them
    static void setAdId(String key, String value) {
        UserApp app = UserApp.curApp();
        // Edits the installed package's applicationInfo in place, so AdsConstantReader sees the
        // value on its next lookup; the meta-data Bundle must already exist.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    // what AdsManager, the listener, has heard
    static List<String> heard() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsManager"))
            events.add(item.msg);
        return events;
    }

    @Test
    public void initErrorMovesOnToTheNextPlatform() {
        // An empty VIDEO_ID makes DianLe fail init, so SM, the second platform, initialises and
        // loads instead.
        setAdId("VIDEO_ID", "");
        AdsManager.getInstance().initAds(Robolectric.setupActivity(Activity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // DianLe's error comes first because SM starts only in response to it.
        assertEquals("onInitError DIANLE: AppId or AppKey is exits", heard().get(0));
        assertTrue(heard().contains("onInitComplete SM: SM init complete"));
        assertTrue(heard().contains("onLoadSuccess SM"));
    }
}
