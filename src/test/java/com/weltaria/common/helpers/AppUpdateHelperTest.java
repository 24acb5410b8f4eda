/*
 * Drives AppUpdateHelper.checkUpdate against UmengUpdateAgent, whose static feed holds the
 * response the check receives and whose download records what was downloaded. Dialog styles 0 to 2
 * are tested button by button, and style 3 downloads with no dialog. With ForceUpdate set, the
 * dialog cannot be cancelled and every button ends the process.
 */
package com.weltaria.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {
    /**
     * Version 2 with notes counts as newer than the installed app, while version 1 below counts as
     * the same.
     */
    private static final UpdateResponse NEWER = new UpdateResponse(2, "Faster blocks");
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        UmengUpdateAgent.feed = NEWER;
        UmengUpdateAgent.download = null;
    }

    @After
    public void tearDown() {
        // ForceUpdate is static, so it is reset even when a test fails.
        AppUpdateHelper.ForceUpdate = false;
    }

    // checks with the style and returns the dialog shown, if any
    private AlertDialog check(boolean showExceptMsg, int style) {
        AppUpdateHelper.checkUpdate(activity, showExceptMsg, style);
        shadowOf(Looper.getMainLooper()).idle();
        // null here means no dialog has been shown in this test.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        Button button = dialog.getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void eachStyleOffersItsButtons() {
        // Style 0: positive downloads in the app, shows a toast and dismisses the dialog.
        AlertDialog dialog = check(false, 0);
        assertEquals("A new version is available", shadowOf(dialog).getTitle());
        assertEquals("Faster blocks", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertSame(NEWER, UmengUpdateAgent.download);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Style 1: positive opens the store details page for the package.
        click(check(false, 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.calvovex.block", started());

        // Style 2 has three buttons: positive opens the store, neutral downloads, and negative
        // reads Not now; none of them exits while the update is not forced.
        dialog = check(false, 2);
        assertEquals("Not now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.calvovex.block", started());
        UmengUpdateAgent.download = null;
        click(check(false, 2), DialogInterface.BUTTON_NEUTRAL);
        assertSame(NEWER, UmengUpdateAgent.download);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void noUpdateAndTimeoutToastOnlyWhenAsked() {
        UmengUpdateAgent.feed = new UpdateResponse(1, "Same");
        // Same version: no dialog, and a toast only when showExceptMsg is true; a null feed gives
        // the timed-out toast.
        assertNull(check(false, 0));
        assertNull(ShadowToast.getLatestToast());
        check(true, 0);
        assertEquals("You have the latest version.", ShadowToast.getTextOfLatestToast());
        UmengUpdateAgent.feed = null;
        assertNull(check(true, 1));
        assertEquals("The update check timed out.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentStyleDownloadsWithNoDialog() {
        // Style 3 shows nothing and downloads at once.
        assertNull(check(false, 3));
        assertSame(NEWER, UmengUpdateAgent.download);
    }

    @Test
    public void forcedUpdateExitsFromEveryButton() {
        AppUpdateHelper.ForceUpdate = true;
        // With activity checking on, the store intents do not resolve, which leads to the no-store
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Each pair is a style and then a button, covering every button of styles 0 to 2.
        int[][] buttons = {{0, DialogInterface.BUTTON_POSITIVE}, {0, DialogInterface.BUTTON_NEGATIVE},
                {1, DialogInterface.BUTTON_POSITIVE}, {1, DialogInterface.BUTTON_NEGATIVE},
                {2, DialogInterface.BUTTON_NEUTRAL}, {2, DialogInterface.BUTTON_NEGATIVE},
                {2, DialogInterface.BUTTON_POSITIVE}};
        for (int[] button : buttons) {
            // Reset so that each button's kill is seen on its own.
            ShadowProcess.reset();
            AlertDialog dialog = check(false, button[0]);
            assertFalse(shadowOf(dialog).isCancelable());
            click(dialog, button[1]);
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
        assertEquals("No app store is installed.", ShadowToast.getTextOfLatestToast()); // the last, a market button
    }
}
