/*
 * Drives the host activity under Robolectric, using SDK classes that expose static fields for the
 * tests to set and read. UnityAds.fill decides whether a video is available, MetaData.committed
 * records committed metadata, and MobclickAgent.inFront tracks the resumed activity. Each test
 * builds a fresh host and moves the main looper's clock forward. The tests cover the game layout
 * and banner, interstitial spacing, the exit dialog, the store and share intents, and the
 * rewarded-video fallback.
 */
package com.calvovex.xxooappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// the host's clock, moved by the test, stands for System.currentTimeMillis in the app
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvovex.xxooappsdk")
public class Activity4gpTest {
    private ActivityController<Activity4gp> controller;
    private Activity4gp host;

    @Before
    public void setUp() {
        // This static state carries across tests, so each test starts with a video available and
        // no committed metadata.
        UnityAds.fill = true;
        MetaData.committed.clear();
        // setup runs create, start and resume, so the host is resumed when each test begins.
        controller = Robolectric.buildActivity(Activity4gp.class).setup();
        host = controller.get();
        // the host's clock starts near 0, a device's at the epoch: past the first two minutes
        idle(Duration.ofMinutes(3));
    }

    @After
    public void tearDown() {
        // Tests that destroy the host early rebuild the controller, so there is always a live one
        // to destroy here.
        controller.destroy();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void hostsTheGameWithTheBannerAlongTheBottom() {
        // The content view's first child is the RelativeLayout that stacks the embedded game and
        // the banner.
        RelativeLayout parent = (RelativeLayout) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // The game is the activity run under the Module1 id by the host's LocalActivityManager.
        View game = host.getLocalActivityManager().getActivity("Module1").getWindow().getDecorView();
        assertSame(ChildActivity.class, host.getLocalActivityManager().getActivity("Module1").getClass());
        assertSame(game, parent.getChildAt(0));
        // The game fills the whole parent height, and the banner's bottom meets the parent's
        // bottom, so the banner lies over the game's lower edge.
        assertEquals(parent.getHeight(), game.getHeight());
        View banner = parent.getChildAt(1);
        assertTrue(banner instanceof AdView);
        // At xhdpi, which is density 2, the 100 px banner is 50 dp tall.
        assertEquals(100, host.getBannerHeight());
        assertEquals(100, banner.getHeight());
        assertEquals(parent.getHeight(), banner.getBottom());
        // inFront holds the host while it is resumed and is cleared when it pauses.
        assertSame(host, MobclickAgent.inFront);
        controller.pause();
        assertNull(MobclickAgent.inFront);
    }

    @Test
    public void interstitialAtMostEveryTwoMinutes() {
        // This first call shows at once because setUp has already moved the clock past the first
        // two minutes.
        Activity4gp.showInitAD();
        idle(Duration.ZERO);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        idle(Duration.ofSeconds(121));
        Activity4gp.showInitAD(); // none loaded while the ad is up, but the clock moves
        ad.dismiss();
        Activity4gp.showInitAD();
        idle(Duration.ZERO);
        // Same dialog: the refused call made while the ad was open still set the last-show time,
        // and less than two minutes have passed since.
        assertSame(ad, ShadowDialog.getLatestDialog());
        idle(Duration.ofSeconds(121));
        // The delayed variant waits about a second: there is no new dialog at 900 ms, and there is
        // one by 1100 ms.
        Activity4gp.showAdmobIniDelay();
        idle(Duration.ofMillis(900));
        assertSame(ad, ShadowDialog.getLatestDialog());
        idle(Duration.ofMillis(200));
        assertNotSame(ad, ShadowDialog.getLatestDialog()); // a new one was requested after the close
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity4gp.showAdmobIniDelay();
        controller.destroy(); // the host goes within the second: the delayed show goes with it
        idle(Duration.ofSeconds(1));
        // Rebuilt so that tearDown has a live controller to destroy.
        controller = Robolectric.buildActivity(Activity4gp.class).setup();
    }

    @Test
    public void exitDialogButtons() {
        // Negative closes the dialog and keeps the host, neutral opens the publisher search in the
        // store, and positive finishes the host.
        Activity4gp.exit();
        idle(Duration.ZERO);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(host.isFinishing());
        Activity4gp.exit();
        idle(Duration.ZERO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(Duration.ZERO);
        assertEquals("market://search?q=pub:DemoStudio", started().getDataString());
        Activity4gp.exit();
        idle(Duration.ZERO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertTrue(host.isFinishing());
    }

    @Test
    public void moreOpensTheStoreOrToasts() {
        Activity4gp.more();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        // With activity checking on, starting an unresolvable intent throws, so the second call
        // takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity4gp.more();
        assertEquals("you may not have google service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() {
        Activity4gp.share();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text ends with the store details link for the
        // package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("http://play.google.com/store/apps/details?id=com.calvovex.block"));
    }

    @Test
    public void keyShowsTheUnityVideoOrFallsBackToTheInterstitial() {
        // Only the key event name shows a video; other names commit no metadata.
        Activity4gp.logIt("other");
        assertTrue(MetaData.committed.isEmpty());
        Activity4gp.logIt("key");
        assertEquals("rewordAd", MetaData.committed.get("player.server_id"));
        // The ordinal counts shows from 0, so the second show commits 1.
        assertEquals(0, MetaData.committed.get("mediation.ordinal"));
        Activity4gp.logIt("key");
        assertEquals(1, MetaData.committed.get("mediation.ordinal"));
        idle(Duration.ZERO);
        // No dialog yet: the video played, so the interstitial fallback did not run.
        assertNull(ShadowDialog.getLatestDialog());
        UnityAds.fill = false; // the show fails: Unity reports an error
        Activity4gp.logIt("key");
        idle(Duration.ZERO);
        // The error reported by Unity leads to the interstitial dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keyWithNoVideoReadyShowsTheInterstitial() {
        // Rebuilt with no fill from the start, so no video ever becomes ready; the clock then
        // moves past the interstitial spacing again.
        controller.destroy();
        UnityAds.fill = false;
        controller = Robolectric.buildActivity(Activity4gp.class).setup();
        idle(Duration.ofMinutes(3));
        Activity4gp.logIt("key");
        idle(Duration.ZERO);
        // With no video ready nothing is committed, and the interstitial is shown.
        assertTrue(MetaData.committed.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
