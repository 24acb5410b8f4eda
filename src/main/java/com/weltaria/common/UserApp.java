/*
 * Application subclass that records its running instance in a static field when it is created.
 * Static helpers can then reach it for package lookups and toasts without a context argument. It
 * also wraps activity starts, debug logging and process exit.
 */
package com.weltaria.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * The application: the running instance, starting activities, toasts, logging and exit.
 */
public class UserApp extends Application {

    private static UserApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, curApp returns null and showToast has no context.
        app = this;
    }

    public static UserApp curApp() {
        return app;
    }

    /**
     * Starts cls from act with the extras, if any, and finishes act when finish is set.
     */
    public static void startActivity(Activity act, Class cls, boolean finish, Bundle extras) {
        Intent intent = new Intent(act, cls);
        if (extras != null)
            intent.putExtras(extras);
        act.startActivity(intent);
        if (finish)
            act.finish();
    }

    public static void showToast(String msg) {
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    // ends the app's process
    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
