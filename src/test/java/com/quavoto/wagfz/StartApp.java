/*
 * Walks the app's launch chain one activity at a time. Each activity is built from the intent its
 * predecessor started and given five seconds of main-looper time, which covers the three-second
 * welcome countdown and the logo delay. The loop ends when an activity starts nothing, leaving
 * that last one running.
 */
package com.quavoto.wagfz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a launcher would: the manifest's launcher activity first,
 * then each activity that the current one starts, with the Android log on stdout.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends every Android log line to stdout as it is written.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, as the home screen would start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            System.out.println("--- starting " + intent.getComponent().getClassName());
            // Fails with ClassCastException if a started component is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the started intent, so the activity sees the data and extras it was sent.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // A null result means this activity opened nothing, which ends the walk.
            intent = shadowOf(controller.get()).getNextStartedActivity();
            // Only activities that finished themselves are torn down, so the final game screen
            // stays up.
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        System.out.println("--- the game screen is up");
    }
}
