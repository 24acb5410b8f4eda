/*
 * Checks the launcher screen: the application class, the launcher activity, that back is swallowed
 * during the splash, and that ads initialise. After the wait the host activity must start and the
 * splash must finish, also on the path where the ready flag is never set.
 */
package com.calvovex.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.calvovex.xxooappsdk.Activity4gp;
import com.weltaria.ad.AdsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Splash launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    @Test
    public void launchStartsAdsThenOpensTheHost() {
        Splash splash = launch();
        // onKeyDown returns true and the activity is not finishing, so back is consumed during the
        // splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 1 is the second AdsManager log entry: DianLe's init completes with the id read
        // from the meta-data.
        assertEquals("onInitComplete DIANLE: YOUR_DIANLE_APP_ID", ShadowLog.getLogsForTag("AdsManager").get(1).msg);
        assertEquals(Activity4gp.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unsetReadyFlagEndsInInitFailOnce() {
        // The flag is static and outlives the test, which is why the last line resets it.
        AdsConstant.SplashAdCallback = true;
        Splash splash = launch();
        // Nothing has started after 2 s but the host has started by 4 s, so the start comes from
        // the end of the bounded wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Activity4gp.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second initFail must not start another activity.
        splash.initFail();
        assertNull(shadowOf(splash).getNextStartedActivity());
        AdsConstant.SplashAdCallback = false;
    }
}
