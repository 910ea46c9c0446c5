/*
 * Hosts the Unity player as the game screen and connects it to the ad SDK (NGASDK), the UCGameSdk
 * and Umeng analytics. onCreate builds the Unity view and reads the channel name from manifest
 * metadata before configuring analytics. It then places the player in a layout with a banner slot,
 * registers the SDK event receiver, and starts UCGameSdk and ad SDK initialisation; a successful
 * ad init loads the banner. Unity calls the static Show* methods, which record a type in shared
 * static state and load an interstitial on the UI thread. The insert listener shows the ad as soon
 * as it is ready and, on close, sends a message back to Unity chosen by that type, while
 * lifecycle, input and memory events are forwarded to the Unity player.
 */
package com.quavoto.wagfz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.content.ComponentCallbacks2;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.quavoto.wagfz.uc.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity {
    /**
     * Created in onCreate and used by every lifecycle, memory and input override below, so none of
     * those callbacks may run before onCreate has assigned it.
     */
    protected UnityPlayer mUnityPlayer;

    private ViewGroup container;
    /**
     * Static so the static loadAdInstert can build a fresh one on each call; each call replaces
     * the previous reference.
     */
    private static NGAInsertProperties mProperties;
    /**
     * Set by mAdListener.onReadyAd when an interstitial is ready and set back to null in its
     * onCloseAd.
     */
    private static NGAInsertController mController;
    /**
     * Passed to the UCGameSdk as "app_key" in ucSdkInit.
     */
    private static final String appKey = "YOUR_UC_APP_KEY";
    /**
     * Passed to the UCGameSdk through GameParamInfo.setGameId in ucSdkInit.
     */
    private static final int gameID = 1043505;
    /**
     * Written by ShowRewardVideo and read by GrabDailyRewardCallBack after the ad closes; the
     * value "shop" selects a different Unity callback from every other value.
     */
    private static String rewardStr;
    /**
     * One of "reward", "double" or "", set by the Show* method that started the ad and read by
     * both listeners' onCloseAd to pick the Unity callback; "" matches neither branch, so no
     * message is sent.
     */
    public static String type;
    /**
     * Static so the banner listener can show and hide it; the banner SDK also renders into it
     * through NGABannerProperties.
     */
    private static ViewGroup bannerContainer;// Banner广告容器
    private NGABannerProperties mBannerProperties;
    private NGABannerController mBannerController;
    //视频
    private static NGAVideoProperties mVideoProperties;
    /**
     * Set and shown in mAdVideoListener.onReadyAd, mirroring how the interstitial controller is
     * handled.
     */
    private static NGAVideoController mVideoController;

    /**
     * Static handle to the running activity, assigned in onCreate; the static Show* methods,
     * loadAdInstert and getVersionCode all go through it, so Unity must not call them before
     * onCreate runs.
     */
    static UnityPlayerActivity unityactivity;
    /**
     * Built by initBannerListener only after the ad SDK reports successful init, and attached to
     * the banner request in loadBannerAd, so that order must be kept.
     */
    private NGABannerListener mAdBannerListener;

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // The static reference must be set before getVersionCode, which reads package data through
        // it; that call also fills channelName, which UMConfigure.init on the next line passes in
        // as the channel.
        unityactivity = this;
        getVersionCode();
        UMConfigure.init(unityactivity, "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(unityactivity, MobclickAgent.EScenarioType.E_UM_GAME);

        UMConfigure.setLogEnabled(true);
        //友盟集成
        UMGameAgent.init(this);

        // Setting the layout removes the earlier content view, which frees mUnityPlayer from its
        // parent so it can be added to container below without an "already has a parent" error.
        setContentView(R.layout.view_layout);
        //unity 视图载入容器
        container = this.findViewById(R.id.container);
        // Kept in a static field so the banner listener and loadBannerAd can reach it after the
        // asynchronous ad SDK init.
        bannerContainer = this.findViewById(R.id.bannerContainer);
        container.addView(mUnityPlayer);
        // Registered before initSdk so the receiver is already subscribed when the SDK posts its
        // init result; onDestroy unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        // Pull-up data comes from the launching intent and is handed to the UCGameSdk as
        // "pullup_info".
        String pullupInfo = getPullupInfo(getIntent());
        ucSdkInit(pullupInfo);
        //初始化广告
        initAdSdk();
    }

    /**
     * Shared log tag for the ad and SDK callbacks.
     */
    static String TAG = "ALIAD";
    /**
     * One static listener serves every interstitial request, whichever Show* method started it, so
     * it relies on the static type field to tell them apart.
     */
    static NGAInsertListener mAdListener = new NGAInsertListener() {
        @Override
        public void onShowAd() {
        }

        @Override
        public void onRequestAd() {
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
            // The ad is shown as soon as it is loaded rather than being kept for later, so each
            // Show* call leads straight to a visible ad.
            mController = (NGAInsertController) adController;
            mController.showAd();
        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            // The controller is dropped before dispatching, so it is never reused after a close.
            mController = null;
            // "reward" routes through GrabDailyRewardCallBack and "double" sends
            // DoubleCoinBtnClickCallBack; any other type value sends nothing to Unity.
            if (type.equals("reward")) {
                GrabDailyRewardCallBack();
            } else if (type.equals("double")) {
                DoubleCoinBtnClickCallBack();
            }
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
        }
    };

    //视频回调
    static NGAVideoListener mAdVideoListener = new NGAVideoListener() {
        @Override
        public void onShowAd() {
        }
        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            // Same dispatch as the interstitial listener, keyed on the static type field.
            if (type.equals("reward")) {
                GrabDailyRewardCallBack();
            } else if (type.equals("double")) {
                DoubleCoinBtnClickCallBack();
            }
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            Log.e(TAG, "onErrorAd: " + errorCode +message);
        }
        @Override
        public void onCompletedAd() {
        }
        @Override
        public void onRequestAd() {
        }
        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
            // Shows the video as soon as it is ready, as the interstitial listener does.
            mVideoController = (NGAVideoController) adController;
            mVideoController.showAd();
        }
    };

    /**
     * Empty body, so a call from Unity has no effect.
     */
    public static void ShowMenuInterstial(String str) {

    }

    public static void ShowGameOverInterstial(String str) {
        // Empty type means that when this interstitial closes neither Unity callback is sent.
        type = "";
       Log.e(TAG, "ShowGameOverInterstial: ");
        // The ad SDK load is posted to the UI thread through the static activity reference,
        // because Unity invokes this method from its own thread.
        unityactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAdInstert(AdConfig.insertPosId);
            }
        });
    }

    public static void ShowDoubleCoinVideo(String str) {
        // Recording the type before the load lets onCloseAd send DoubleCoinBtnClickCallBack after
        // the ad at insertPos2Id closes.
        type = "double";
        // This catches only failures in posting; when the call comes from a non-UI thread the
        // Runnable runs later, so exceptions inside it are not seen here.
        try {
            unityactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdInstert(AdConfig.insertPos2Id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void DoubleCoinBtnClickCallBack() {
        // Sends to the Unity GameObject "UIManager", method DoubleCoinBtnClickCallBack, with an
        // empty argument.
        UnityPlayer.UnitySendMessage("UIManager", "DoubleCoinBtnClickCallBack", "");
    }

    public static void ShowRewardVideo(String str) {
        // Stored before the ad loads so the close callback can choose the Unity method; the ad
        // itself is loaded from insertPos3Id.
        rewardStr = str;
        type = "reward";
        try {
            unityactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdInstert(AdConfig.insertPos3Id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GrabDailyRewardCallBack() {
        // For example, ShowRewardVideo("shop") ends in WatchRewardedAdCallBack, while any other
        // string ends in GrabDailyRewardCallBack.
        if (rewardStr.equals("shop")) {
            UnityPlayer.UnitySendMessage("UIManager", "WatchRewardedAdCallBack", "");
        } else {
            UnityPlayer.UnitySendMessage("UIManager", "GrabDailyRewardCallBack", "");
        }
    }

    //播放插屏
    public static void loadAdInstert(String posId) {
        // Each call builds new properties for the given position id with the shared appId and the
        // shared insert listener, so the result arrives in mAdListener.
        mProperties = new NGAInsertProperties(unityactivity, AdConfig.appId, posId);
        mProperties.setListener(mAdListener);
        NGASDK sdk = NGASDKFactory.getNGASDK();
        sdk.loadAd(mProperties);
    }

    //播放视频
    public static void loadAdVideo(Activity activity) {
        // Unlike the interstitial loader, this takes the activity as a parameter and always uses
        // the single videoPosId with mAdVideoListener.
        mVideoProperties = new NGAVideoProperties(activity, AdConfig.appId, AdConfig.videoPosId);
        mVideoProperties.setListener(mAdVideoListener);
        NGASDK sdk = NGASDKFactory.getNGASDK();
        sdk.loadAd(mVideoProperties);
    }

    //初始化Banner回调
    private void initBannerListener() {
        // Runs from the ad SDK's init success callback, just before loadBannerAd attaches this
        // listener.
        mAdBannerListener = new NGABannerListener() {
            @Override
            public void onRequestAd() {
            }
            @Override
            public <T extends NGAdController> void onReadyAd(T adController) {
                // Keeps the controller in a field and shows the banner at once.
                mBannerController = (NGABannerController) adController;
                mBannerController.showAd();
            }
            @Override
            public void onShowAd() {
                Log.i(TAG, "onShowAdBanner");
                // The container becomes visible only when a banner is actually shown, and
                // onCloseAd hides it again with GONE so it takes no layout space.
                bannerContainer.setVisibility(View.VISIBLE);
            }
            @Override
            public void onErrorAd(int errorCode, String message) {
                Log.i(TAG, "onErrorAd errorCode:" + errorCode + ", message:" + message);
            }

            @Override
            public void onCloseAd() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onClickAd() {
            }
        };
    }

    private void loadBannerAd() {
        // bannerContainer was found in onCreate; this runs later from the init callback, so the
        // container is already in place.
        mBannerProperties = new NGABannerProperties(this, AdConfig.appId, AdConfig.bannerPosId, bannerContainer);
        mBannerProperties.setListener(mAdBannerListener);
        NGASDK sdk = NGASDKFactory.getNGASDK();
        sdk.loadAd(mBannerProperties);
    }

    /**
     * Returns null for a null intent; otherwise prefers the intent's data string and falls back to
     * the "data" extra when that string is null or empty. For example, an intent with no data URI
     * and a "data" extra of "x" yields "x".
     */
    private String getPullupInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        String info = intent.getDataString();
        if (TextUtils.isEmpty(info)) {
            info = intent.getStringExtra("data");
        }
        return info;
    }

    //uc初始化
    private void ucSdkInit(String extraInfo) {
        // Builds the UCGameSdk parameters: game id, portrait orientation, pull-up info, the same
        // appId the ad SDK uses, and appKey.
        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setGameId(gameID);
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", extraInfo);
        sdkParams.put("app_id", AdConfig.appId);
        sdkParams.put("app_key", appKey);
        // Only AliLackActivityException is caught; it is logged and initialisation is not retried.
        try {
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 15)
        private void onExit(String arg1) {
            // The existing comment marks this as the place for save logic before exitApp ends the
            // process.
            Log.d("=====test===", "ON_EXIT_SUCC");
            //游戏确定退出，在这里处理游戏退出的逻辑，
            //如游戏基础的保存逻辑
            exitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String arg1) {

            //游戏取消退出时所需要处理的游戏逻辑
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }


        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            //游戏登录成功，对应的处理游戏的登录逻辑
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty sid returns early, but a non-empty one is not acted on either.
                    if (TextUtils.isEmpty(sid)) {
                        return;
                    }
                }
            });


        }

        @Subscribe(event = 5)
        private void onLoginFailed(String arg1) {
            //游戏登录失败，对应的处理游戏的登录逻辑
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            //返回初始化成功
            //游戏不需要初始化结果的，请忽略此方法
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Subscribe(event = 2)
        private void onInitFailed(String arg1) {
            //返回初始化失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }


        @Subscribe(event = 7)
        private void onPaySucc(Bundle payResult) {
            //充值成功，这个并不代表就一定到账了，这时应该在游戏中做状态显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // The return value is discarded; the log line below prints the whole bundle instead.
            payResult.getString("response");
            Log.i("alisdk", "pay succ" + payResult);

        }

        @Subscribe(event = 8)
        private void onPayFail(String arg1) {
            //充值失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            Log.i("alisdk", "pay exit");

        }

        @Subscribe(event = 20)
        private void onExecutePrivilegeSucc(String data) {
            // Logs the payload under the shared ad tag.
            Log.d(TAG, "data=" + data);
        }

        @Subscribe(event = 21)
        private void onExecutePrivilegeFailed(String arg1) {
        }
    };

    //unity退出
    private void exitApp() {
        // Finishes the activity, brings the home screen forward with the launcher intent, then
        // kills the process, so the home intent must be started before killProcess or it would
        // never be sent.
        finish();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The banner is requested only after the ad SDK reports success; on failure nothing is loaded
     * and the error is only logged.
     */
    protected void initAdSdk() {
        initSdk(new NGASDK.InitCallback() {
            @Override
            public void success() {
                initBannerListener();
                loadBannerAd();
            }

            @Override
            public void fail(Throwable throwable) {
                throwable.printStackTrace();
                Log.e(TAG, "fail: ");
            }
        });
    }

    /**
     * The SDK receives only appId in its init map; the callback tells initAdSdk whether to go on
     * to the banner.
     */
    protected void initSdk(NGASDK.InitCallback initCallback) {
        Log.d(TAG, AdConfig.toStringFormat());
        NGASDK sdk = NGASDKFactory.getNGASDK();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AdConfig.appId);
        sdk.init(this, map, initCallback);
    }

    /**
     * Filled from the CHANNEL_NAME manifest meta-data by getVersionCode and read by
     * UMConfigure.init in onCreate.
     */
    static String channelName;

    public static int getVersionCode() {
        // 100 is the fallback when the package lookup throws NameNotFoundException; otherwise the
        // installed versionCode is returned.
        int versionCode = 100;
        try {
            PackageInfo packageInfo = unityactivity.getPackageManager().getPackageInfo(unityactivity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            ApplicationInfo appInfo = unityactivity.getPackageManager().getApplicationInfo(unityactivity.getPackageName(), PackageManager.GET_META_DATA);
            // Reads CHANNEL_NAME from the application meta-data; the value is stored in the static
            // field rather than returned.
            channelName=appInfo.metaData.getString("CHANNEL_NAME");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return this newest one.
        this.setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Unity is quit before the activity's own teardown; an exception in any step is logged and
        // skips the steps after it, including unregistering the receiver.
        try {
            mUnityPlayer.quit();
            super.onDestroy();
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // The framework pause runs first, then Unity is paused, then the analytics session is
            // paused to measure play time.
            super.onPause();
            mUnityPlayer.pause();
            MobclickAgent.onPause(this);//监测游戏时长使用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            mUnityPlayer.resume();
            // Matches the pause in onPause so the analytics session is resumed along with Unity.
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            mUnityPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            mUnityPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL is passed to Unity as a low-memory
        // signal.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unity receives configuration changes directly, so the activity is not expected to
        // recreate the player.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go straight to Unity, and its result decides whether the event counts as
        // handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //home 不能捕获
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hands control to UCGameSdk.exit; if the SDK then fires the receiver's onExit
            // handler, exitApp ends the app. Init or activity errors are only logged.
            try {
                UCGameSdk.defaultSdk().exit(this,null);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        }

        // Back is also injected into Unity, so the game sees the key whatever the SDK does.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion and touch events are forwarded to Unity in the same way.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

}
