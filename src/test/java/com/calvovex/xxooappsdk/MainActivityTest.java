/*
 * Drives MainActivity with the StartApp and Unity SDK classes, whose static fields report state.
 * StartAppAd.inFront follows resume and pause, StartAppAd.fill decides whether an ad is shown, and
 * backPresses counts the back presses passed on. The second test checks that a Unity error during
 * a show falls back to StartApp's video.
 */
package com.calvovex.xxooappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.startapp.android.publish.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The startLog entries joined into one string, so they can be searched with contains.
     */
    private static String startLog() {
        return ShadowLog.getLogsForTag("startLog").toString();
    }

    @Test
    public void startAppHearsTheHostAndShowsItsAds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StartAppAd.inFront);
        controller.pause();
        assertFalse(StartAppAd.inFront);
        MainActivity.initStartVideo();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StartAppAd.fill = false;
        MainActivity.initStartVideo();
        idle();
        // With no fill nothing is shown, and the failure is logged as adNotDisplyed.
        assertTrue(startLog().contains("adNotDisplyed"));
        // Back is passed to StartApp exactly once, and the activity still finishes.
        controller.get().onBackPressed();
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unityErrorStartsTheStartAppVideo() {
        UnityAds.fill = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity.showUnityVideoAd(); // none ready: nothing happens
        idle();
        assertTrue(MetaData.committed.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // This activity is created with fill on, so a video is ready; fill is then turned off, so
        // the show itself fails.
        UnityAds.fill = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        UnityAds.fill = false;
        MainActivity.showUnityVideoAd();
        idle();
        // The server id is committed before the show, and the show's error then opens the StartApp
        // video dialog.
        assertEquals("rikshot", MetaData.committed.get("player.server_id"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
