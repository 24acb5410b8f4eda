/*
 * Exercises the DianLe adapter against DianViewVideo, whose static fill decides whether each poll
 * finds a video. The adapter polls on real time, so the test sleeps to fixed offsets from start,
 * each placed between two 5 s polls, and counts the events AdsManager logged. It then checks that
 * polling stops on destroy, the play order, and the skip, fail and close callbacks.
 */
package com.weltaria.ad;

import static com.weltaria.ad.AdsManagerTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dianjoy.video.DianViewVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * The platform polls every 5 s of real time once its init completes, so this test takes about 85 s.
 */
@RunWith(RobolectricTestRunner.class)
public class DianLeVideoAdapterTest {

    private static int count(String event) {
        return Collections.frequency(heard(), event);
    }

    // sleeps until the given time after start, between two polls
    private static void at(long start, double seconds) throws InterruptedException {
        // Sleeps until start plus seconds, or not at all if that time has passed. Example: start
        // 1000, seconds 7.5, now 3000 gives 1000 + 7500 - 3000 = 5500 ms.
        Thread.sleep(Math.max(0, start + (long) (seconds * 1000) - System.currentTimeMillis()));
    }

    @Test
    public void pollsForAVideoThenPlaysTheBufferedOneFirst() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DianViewVideo.fill = false;
        AdsManager.getInstance().initAds(activity);
        AdsManager.getInstance().initAds(activity); // initialised again: one poll goes on
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.currentTimeMillis();
        // Both inits are logged, one entry each.
        assertEquals(2, count("onInitComplete DIANLE: YOUR_DIANLE_APP_ID"));

        at(start, 7.5); // a miss at 5 s: the failure is reported
        assertEquals(1, count("onLoadFail DIANLE: 点乐加载失败"));
        DianViewVideo.fill = true;
        at(start, 17.5); // hits at 10 and 15 s: the success is reported once, and the misses reset
        assertEquals(1, count("onLoadSuccess DIANLE"));
        DianViewVideo.fill = false;
        at(start, 72.5); // misses from 20 s on: 11 in a row so far
        // Only the first miss of a run is reported, so the misses from 20 s on add just one more
        // fail.
        assertEquals(2, count("onLoadFail DIANLE: 点乐加载失败"));
        assertEquals(0, count("onInitError DIANLE: 请求超过一分钟，自定切换到下一个广告平台"));
        at(start, 77.5); // the 12th miss in a row gives up on the platform and moves on to the next
        // The misses at 20, 25 … 75 s make twelve, and the one at 75 s ends the platform.
        assertEquals(1, count("onInitError DIANLE: 请求超过一分钟，自定切换到下一个广告平台"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("onInitComplete SM: SM init complete"));
        DianLeVideoAdapter dianLe = new DianLeVideoAdapter(activity, AdsManager.getInstance());
        dianLe.initVideo();
        shadowOf(Looper.getMainLooper()).idle();
        dianLe.destroy();
        // Poll count after destroy; no later poll may add to it.
        int polls = ShadowLog.getLogsForTag("Video DianView").size();
        at(start, 84); // the polling has stopped, and a destroyed adapter's never starts
        assertEquals(polls, ShadowLog.getLogsForTag("Video DianView").size());

        DianViewVideo.fill = true;
        // Two plays with fill on: the buffered video plays before a direct one, and each play
        // succeeds and rewards once.
        dianLe.playVideo();
        dianLe.playVideo();
        shadowOf(Looper.getMainLooper()).idle();
        String plays = ShadowLog.getLogsForTag("Video DianView").toString();
        assertTrue(plays.indexOf("缓存播放广告") < plays.indexOf("直接播放广告"));
        assertEquals(2, count("onPlaySuccess DIANLE"));
        assertEquals(2, count("onReward DIANLE"));
        // SDK callbacks called directly; a skip, a failure, a failed award or a close adds no
        // reward.
        dianLe.onVideoPlaySkip();
        dianLe.onVideoPlayFail();
        dianLe.onVideoPlayAwardFail();
        dianLe.onVideoPlayClose();
        assertEquals(2, count("onReward DIANLE")); // no award, no reward
        assertTrue(heard().contains("onPlaySkip DIANLE"));
        assertTrue(heard().contains("onPlayFail DIANLE: Dian Le play fail"));
    }
}
