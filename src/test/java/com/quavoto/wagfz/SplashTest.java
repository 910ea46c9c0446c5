/*
 * Tests the launch chain WelcomeActivity, then LogoTomatoActivity, then UnityPlayerActivity. The
 * welcome ad, loaded through NGASDK, closes itself after a three-second countdown on the main
 * looper. The splash opens the logo screen only once it is in the foreground, holding a close that
 * arrives earlier until its next resume. An ad error or a failed init still moves on, and back and
 * home are swallowed on the splash. The ids a test blanks are put back after each test.
 */
package com.quavoto.wagfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Longer than NGAWelcomeProperties.SHOW_MILLIS of 3000 ms, so the ticks and the close have all
     * run when the idle ends.
     */
    private static final Duration AD_SHOWN = Duration.ofSeconds(4);
    private final String appId = AdConfig.appId;
    private final String welcomeId = AdConfig.welcomeId;

    @After
    public void restoreIds() {
        AdConfig.appId = appId;
        AdConfig.welcomeId = welcomeId;
    }

    /**
     * Checks both halves of a hand-off: the next activity was started by class name, and the
     * current one is finishing.
     */
    private static void assertOpened(Class<?> next, Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void welcomeAdClosesIntoLogoScreenOnlyInForeground() {
        // Created but neither started nor resumed, so the ad's close arrives while the splash is
        // not in the foreground.
        var controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        assertTrue(ShadowLog.getLogsForTag("NGASDK").stream().anyMatch(l -> l.msg.contains(
                "NGAWelcomeProperties{appId=" + AdConfig.appId + ", posId=" + AdConfig.welcomeId + "}")));
        shadowOf(Looper.getMainLooper()).idleFor(AD_SHOWN);
        // Nothing may open while the splash is in the background.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Resuming runs the held-back hand-off to the logo screen.
        controller.start().resume();
        assertOpened(LogoTomatoActivity.class, controller.get());

        // This time the splash was fully up and then paused before the ad closed, the case of the
        // user leaving mid-ad.
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(AD_SHOWN);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpened(LogoTomatoActivity.class, controller.get());
    }

    @Test
    public void adErrorAndFailedInitStillOpenLogoScreen() {
        // An empty welcomeId makes load call onErrorAd synchronously, so the logo screen is
        // already opened when create returns.
        AdConfig.welcomeId = "";
        assertOpened(LogoTomatoActivity.class, Robolectric.buildActivity(WelcomeActivity.class).create().get());
        AdConfig.welcomeId = welcomeId;
        // An empty appId makes NGASDK.init fail, which must also lead straight to the logo screen.
        AdConfig.appId = "";
        assertOpened(LogoTomatoActivity.class, Robolectric.buildActivity(WelcomeActivity.class).create().get());
    }

    @Test
    public void backAndHomeAreConsumed() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        // Both keys must report handled, and the splash must keep running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void logoScreenOpensGameScreenAfterItsDelay() {
        LogoTomatoActivity logo = Robolectric.buildActivity(LogoTomatoActivity.class).setup().get();
        assertNull(shadowOf(logo).getNextStartedActivity());
        // idleFor runs tasks due at or before the new clock time, so a task posted exactly
        // LOGO_MILLIS ahead has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LogoTomatoActivity.LOGO_MILLIS));
        assertOpened(UnityPlayerActivity.class, logo);
    }
}
