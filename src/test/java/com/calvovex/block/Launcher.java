/*
 * Walks the app's chain of screens under Robolectric. It resolves each intent to an activity
 * class, builds and sets that activity up, and lets the main looper run briefly. It then draws the
 * window's decor view into a bitmap and saves it as a PNG. Whatever activity that screen started
 * becomes the next intent, and the loop ends when a screen starts none.
 */
package com.calvovex.block;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the system would, with Robolectric as the host: the manifest's launcher
 * activity (or the activity named by -Dactivity), then each activity that the app asks to start.
 * Prints each screen's class and writes it as a PNG into target/. Not part of the test run:
 * mvn test -Dtest=Launcher [-Dactivity=com.calvovex.xxooappsdk.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // Without the property the package's launcher intent is used; with it, an explicit
        // component in the app's own package.
        Intent intent = name == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, name));
        while (intent != null) {
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // This pause lets posted layout work run, so the decor view has a size; createBitmap
            // throws on a width or height of zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println(cls.getName());
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/" + cls.getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Five seconds gives delayed work, such as a splash wait, time to start the next
            // screen before it is read below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
