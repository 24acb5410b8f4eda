/*
 * Checks the SM adapter. It preloads on init, then reports play, close and reward and loads again.
 * A close after a failed play gives no reward, and an empty location id is an init error.
 */
package com.weltaria.ad;

import static com.weltaria.ad.AdsManagerTest.heard;
import static com.weltaria.ad.AdsManagerTest.setAdId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SMVideoAdapterTest {

    /**
     * Returns an adapter that has initialised and loaded, with the looper drained so its callbacks
     * have run.
     */
    private static SMVideoAdapter preloaded() {
        SMVideoAdapter sm = new SMVideoAdapter(Robolectric.setupActivity(Activity.class), AdsManager.getInstance());
        sm.initVideo();
        shadowOf(Looper.getMainLooper()).idle();
        return sm;
    }

    @Test
    public void preloadsPlaysAndLoadsAgain() {
        SMVideoAdapter sm = preloaded();
        sm.playVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // After the reward, init complete and load success come again: a play starts a fresh
        // preload.
        assertEquals(Arrays.asList("onInitComplete SM: SM init complete", "onLoadSuccess SM",
                "onPlaySuccess SM", "onPlayClose SM", "onReward SM",
                "onInitComplete SM: SM init complete", "onLoadSuccess SM"), heard());
    }

    @Test
    public void closeRewardsOnlyAfterAnImpression() {
        SMVideoAdapter sm = preloaded();
        // destroy before play leaves no video, so the play fails and the onClosed called directly
        // closes without a reward.
        sm.destroy();
        sm.playVideo();
        shadowOf(Looper.getMainLooper()).idle();
        sm.onClosed();
        assertTrue(heard().contains("onPlayFail SM: SM onError:no video ready"));
        assertTrue(heard().contains("onPlayClose SM"));
        assertFalse(heard().contains("onReward SM"));
    }

    @Test
    public void missingIdIsAnInitError() {
        setAdId("SM_LOCATIONID", "");
        new SMVideoAdapter(Robolectric.setupActivity(Activity.class), AdsManager.getInstance()).initVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the error is heard: nothing is loaded after a failed init.
        assertEquals(Collections.singletonList("onInitError SM: 未配置ID"), heard());
    }
}
