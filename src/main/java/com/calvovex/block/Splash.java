/*
 * Splash screen that starts the ad SDK once its controls are built and asks for a splash ad when
 * the app task starts. It then opens Activity4gp after initialisation succeeds, or after it fails
 * while the splash is still open.
 */
package com.calvovex.block;

import android.view.KeyEvent;

import com.weltaria.ad.AdsConstant;
import com.weltaria.ad.AdsManager;
import com.weltaria.common.UserApp;
import com.weltaria.common.act.WelcomeAct;
import com.calvovex.xxooappsdk.Activity4gp;

public class Splash extends WelcomeAct {
    public Splash(){

    }

    @Override
    protected void initControls() {
        super.initControls();
        AdsManager.getInstance().initAds(this);
    }

    @Override
    public void initAppTask() {
        AdsManager.getInstance().initSplash(this);
        // bIsInitReady is set here only when AdsConstant.SplashAdCallback is false.
        if (!AdsConstant.SplashAdCallback)
            bIsInitReady = 1;
    }

    @Override
    public void initSuccess() {

        UserApp.startActivity(this, Activity4gp.class, true, null);
    }

    @Override
    public void initFail() {
        if (!isFinishing()) {
            UserApp.startActivity(this, Activity4gp.class, true, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back is swallowed on the splash screen
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
