/*
 * Robolectric tests of UnityPlayerActivity that check its effects through the log lines the SDK
 * classes and UnityPlayer write. start keeps the controller so that tearDown can destroy whatever
 * a test left running. log reads only the tags asked for and clears the log, so each check sees
 * only the lines written since the previous check. fromUnity imitates a call from the engine
 * thread and then drains the main looper, so callbacks posted by that call are logged before they
 * are read.
 */
package com.quavoto.wagfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSdk;

import com.quavoto.wagfz.uc.R;
import com.umeng.analytics.AnalyticsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Read at construction, and JUnit builds a new instance for each test, so this is the id to
     * put back after a test blanks it.
     */
    private final String appId = AdConfig.appId;
    private ActivityController<UnityPlayerActivity> controller;

    private UnityPlayerActivity start(Intent intent) {
        // setup drives the activity through create, start and resume, so each test begins with a
        // visible, resumed game screen.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        AdConfig.appId = appId;
        // Some tests destroy the activity themselves, so teardown runs only for one that is still
        // alive.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The log lines of these tags since the last call, one string. */
    private static String log(String... tags) {
        // With no tags nothing matches, so log() with no arguments only clears the log, as it does
        // at the start of fromUnity.
        String lines = ShadowLog.getLogs().stream().filter(l -> Arrays.asList(tags).contains(l.tag))
                .map(l -> l.msg).collect(Collectors.joining("\n"));
        ShadowLog.clear();
        return lines;
    }

    /** Runs a Unity call as Unity does, off the main thread, then lets the main thread catch up. */
    private static String fromUnity(Runnable call) throws InterruptedException {
        log();
        // join comes before idle, so everything the call posted to the main looper is already
        // queued when the looper is drained.
        Thread unity = new Thread(call);
        unity.start();
        unity.join();
        // UCGameSdk.send and the ad callbacks post to the main looper. Without idling them, their
        // lines would not yet be in the log.
        shadowOf(Looper.getMainLooper()).idle();
        // Only ad and engine lines are returned, so the UC SDK's lines do not affect the
        // assertions.
        return log("NGASDK", "UnityPlayer");
    }

    @Test
    public void gameScreenHostsUnityAndStartsTheSdks() {
        // The intent's data URI is what the activity passes to the UC SDK as pullup_info.
        UnityPlayerActivity game = start(new Intent(Intent.ACTION_VIEW, Uri.parse("pull://up")));
        ViewGroup container = game.findViewById(R.id.container);
        // UnityPlayer must be the first child of the container view.
        assertSame(game.mUnityPlayer, container.getChildAt(0));
        assertEquals("uc", UnityPlayerActivity.channelName);
        assertEquals("uc", AnalyticsConfig.getChannel(game));
        String uc = log("UCGameSdk");
        // The game id is greater than zero, so UCGameSdk.initSdk takes the success branch and
        // sends event 1, which reaches the receiver's onInitSucc.
        assertTrue(uc, uc.contains("gameParams=GameParamInfo{gameId=1043505, orientation=PORTRAIT}"));
        assertTrue(uc, uc.contains("pullup_info=pull://up") && uc.contains("app_id=" + AdConfig.appId));
        assertTrue(uc, uc.contains("app_key=YOUR_UC_APP_KEY") && uc.contains("event 1 -> onInitSucc"));
    }

    @Test
    public void pullupInfoFallsBackToDataExtra() {
        // With no data URI, pullup_info falls back to the "data" string extra.
        start(new Intent().putExtra("data", "from-extra"));
        assertTrue(log("UCGameSdk").contains("pullup_info=from-extra"));
    }

    @Test
    public void bannerShowsOnlyAfterInitSuccess() {
        ViewGroup banner = start(new Intent()).findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(log("NGASDK").contains("NGABannerProperties{appId=" + appId + ", posId=" + AdConfig.bannerPosId));
        // The next start overwrites controller, and tearDown only sees the latest one, so this
        // first activity has to be destroyed here.
        controller.pause().stop().destroy();

        // With an empty appId, NGASDK.init calls fail, and the banner container must stay GONE.
        AdConfig.appId = "";
        banner = start(new Intent()).findViewById(R.id.bannerContainer);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void unityAdCallsLoadTheirPositionAndCallBack() throws Exception {
        start(new Intent());
        // The game-over interstitial loads insertPosId and sends nothing back to Unity.
        String out = fromUnity(() -> UnityPlayerActivity.ShowGameOverInterstial("over"));
        assertTrue(out, out.contains("posId=" + AdConfig.insertPosId + "}") && !out.contains("UnitySendMessage"));

        out = fromUnity(() -> UnityPlayerActivity.ShowDoubleCoinVideo("x"));
        assertTrue(out, out.contains("posId=" + AdConfig.insertPos2Id + "}"));
        assertTrue(out, out.contains("UnitySendMessage UIManager.DoubleCoinBtnClickCallBack(\"\")"));

        // The argument picks the Unity callback: "shop" leads to WatchRewardedAdCallBack and
        // "daily" to GrabDailyRewardCallBack, both on the insertPos3Id ad.
        out = fromUnity(() -> UnityPlayerActivity.ShowRewardVideo("shop"));
        assertTrue(out, out.contains("posId=" + AdConfig.insertPos3Id + "}"));
        assertTrue(out, out.contains("UnitySendMessage UIManager.WatchRewardedAdCallBack(\"\")"));
        out = fromUnity(() -> UnityPlayerActivity.ShowRewardVideo("daily"));
        assertTrue(out, out.contains("UnitySendMessage UIManager.GrabDailyRewardCallBack(\"\")"));

        // Setting the static type to "double" before loadAdVideo makes the finished video call
        // DoubleCoinBtnClickCallBack. The load runs against the static unityactivity.
        out = fromUnity(() -> {
            UnityPlayerActivity.type = "double";
            UnityPlayerActivity.loadAdVideo(UnityPlayerActivity.unityactivity);
        });
        assertTrue(out, out.contains("NGAVideoProperties{appId=" + appId + ", posId=" + AdConfig.videoPosId + "}"));
        assertTrue(out, out.contains("UnitySendMessage UIManager.DoubleCoinBtnClickCallBack(\"\")"));

        // The menu interstitial writes no NGASDK or UnityPlayer line at all, so it neither loads
        // an ad nor calls back.
        assertEquals("", fromUnity(() -> UnityPlayerActivity.ShowMenuInterstial("menu")));
    }

    @Test
    public void versionCodeComesFromTheManifest() {
        start(new Intent());
        // channelName is cleared first to show that getVersionCode sets it again as a side effect,
        // besides returning the manifest's versionCode of 7.
        UnityPlayerActivity.channelName = null;
        assertEquals(7, UnityPlayerActivity.getVersionCode());
        assertEquals("uc", UnityPlayerActivity.channelName);
    }

    @Test
    public void backAsksUcSdkWhetherToLeave() {
        UnityPlayerActivity game = start(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back asks UCGameSdk.exit, which opens a Leave or Stay dialog. Its answer arrives as an
        // event posted to the main looper, hence the idle after each click.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        // Stay (event 16) leaves the activity running and the process alive. Leave (event 15)
        // finishes it, sends the user to the home screen and kills the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        UnityPlayerActivity game = start(new Intent());
        // setup's lifecycle reaches the player in order: construction, then start, then resume.
        assertEquals("created for UnityPlayerActivity\nstart\nresume", log("UnityPlayer"));
        // There are three memory calls but only two lowMemory lines are expected, so one of these
        // calls is not forwarded.
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onLowMemory();
        controller.windowFocusChanged(true).configurationChange(new Configuration());
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(game.onTouchEvent(touch) && game.onGenericMotionEvent(touch));
        String unity = log("UnityPlayer");
        assertTrue(unity, unity.startsWith("lowMemory\nlowMemory\nwindowFocusChanged true\nconfigurationChanged"));
        // Three events are injected: key up, touch and generic motion. Three occurrences of
        // "injectEvent" split the text into four pieces, hence the minus one.
        assertEquals(unity, 3, unity.split("injectEvent").length - 1);

        Intent next = new Intent().putExtra("data", "again");
        // onNewIntent must replace the activity's intent, so a later getIntent sees the new
        // extras.
        controller.newIntent(next);
        assertSame(next, game.getIntent());
        controller.pause().stop().destroy();
        // matches() compares the whole string, so destroy must produce exactly pause, stop, quit
        // and unregister, in that order, with no other player or UC line.
        assertTrue(log("UnityPlayer", "UCGameSdk").matches("pause\nstop\nquit\nunregisterSDKEventReceiver"));
    }

    @Test
    public void ucSdkEventsReachTheReceiver() {
        start(new Intent());
        // Clears the startup lines so that only the two events below are checked.
        log();
        Bundle pay = new Bundle();
        pay.putString("response", "ok");
        // Event 7 carries a Bundle, and the receiver logs it after "pay succ". Event 20 carries a
        // String, logged as "data=". Both are posted to the main looper, so nothing is logged
        // until the idle.
        UCGameSdk.defaultSdk().send(7, pay);
        UCGameSdk.defaultSdk().send(20, "vip");
        shadowOf(Looper.getMainLooper()).idle();
        String out = log("alisdk", "ALIAD");
        assertEquals("pay succBundle[{response=ok}]\ndata=vip", out);
    }
}
