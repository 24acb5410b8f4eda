/*
 * Splash base class whose subclasses decide when they are ready. A Handler posts a check every
 * half second, and the polling stops on the first success or after the sixth check, whichever
 * comes first.
 */
package com.weltaria.common.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.weltaria.common.R;

/**
 * The splash screen: shows the splash layout, runs initControls and initAppTask, then waits on the
 * main looper for bIsInitReady. At 1 it calls initSuccess; still unset after the bounded wait it
 * calls initFail.
 */
public abstract class WelcomeAct extends Activity {
    private static final int CHECK_INTERVAL = 500;
    private static final int MAX_CHECKS = 6;// 3 s

    // set to 1 by initAppTask or by a splash ad callback
    public int bIsInitReady = 0;

    private int checks = 0;
    private final Handler handler = new Handler();

    private final Runnable checkReady = new Runnable() {
        @Override
        public void run() {
            // checks counts from 1, so the sixth run, at 3000 ms, is the last. If the flag is
            // still unset then, initFail is called once and nothing is posted again.
            checks++;
            if (bIsInitReady == 1) {
                initSuccess();
            } else if (checks >= MAX_CHECKS) {
                initFail();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initControls();
        // initAppTask runs before the first post, so a subclass that sets the flag at once still
        // waits 500 ms for initSuccess.
        initAppTask();
        handler.postDelayed(checkReady, CHECK_INTERVAL);
    }

    protected void initControls() {
    }

    public abstract void initAppTask();

    public abstract void initSuccess();

    public abstract void initFail();
}
