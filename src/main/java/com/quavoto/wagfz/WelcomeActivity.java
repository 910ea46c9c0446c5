/*
 * Launch screen that initialises the ad SDK, shows a welcome ad in a plain FrameLayout, then opens
 * LogoTomatoActivity and finishes. canCloseAd acts as a two-step gate: the first close request,
 * from an ad close or from onResume, only arms it, and the next one navigates. As a result, the
 * jump happens only when the ad has ended and the activity is in the foreground. onPause disarms
 * the gate, and the error and init-failure paths arm it first so that their close navigates at
 * once.
 */
package com.quavoto.wagfz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.quavoto.wagfz.uc.R;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Trace: onCreate then onResume sets it true, and the ad's onCloseAd then navigates. If the
     * user leaves through an ad click, onPause resets it to false, the ad close sets it true, and
     * the return to onResume navigates.
     */
    private boolean canCloseAd = false;

    private ViewGroup splashHolder;
    private FrameLayout container;

    private NGAWelcomeProperties properties;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This FrameLayout is the view handed to NGAWelcomeProperties, so the welcome ad is drawn
        // into it.
        container = new FrameLayout(this);
        setContentView(container);
        splashHolder = this.findViewById(R.id.splashContainer);
        initAdSdk();

    }

    NGAWelcomeListener mAdListener = new NGAWelcomeListener() {
        @Override
        public void onRequestAd() {
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            // Arming the gate before closeAd makes an ad error navigate straight away instead of
            // waiting for a second close request.
            canCloseAd = true;
            closeAd();
        }

        @Override
        public void onTimeTickAd(long ms) {
        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onCloseAd() {
            // Either arms the gate or navigates, depending on whether onResume has already armed
            // it.
            closeAd();
        }
    };


    protected void initAdSdk() {
        // On success the welcome ad is requested; on failure the gate is armed and closeAd moves
        // on to the next screen at once.
        initSdk(this, new NGASDK.InitCallback() {
            @Override
            public void success() {
                showAd(WelcomeActivity.this);
            }

            @Override
            public void fail(Throwable throwable) {
                canCloseAd = true;
                closeAd();
            }
        });
    }

    protected void initSdk(Activity activity, NGASDK.InitCallback initCallback) {
        Log.d(TAG,  AdConfig.toStringFormat());
        NGASDK sdk = NGASDKFactory.getNGASDK();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AdConfig.appId);
        sdk.init(activity, map, initCallback);
    }

    public void showAd(Activity activity) {
        // The ad uses welcomeId and renders into container; the properties are kept in a field for
        // as long as the activity lives.
        properties = new NGAWelcomeProperties(activity, AdConfig.appId, AdConfig.welcomeId, container);

        properties.setListener(mAdListener);
        NGASDK sdk = NGASDKFactory.getNGASDK();
        sdk.loadAd(properties);
    }

    /**
     * 关闭开屏广告之后，跳转到主界面（本类仅用于初始化广告，初始化完成后关闭当前界面）
     */
    protected void closeAd() {
        // The second close request navigates and finishes, while the first only arms the gate.
        if(canCloseAd){
            toggleMainActivity();
            this.finish();
        }else{
            canCloseAd = true;
        }
    }

    protected void toggleMainActivity() {
        // LogoTomatoActivity is the screen this launch screen hands over to.
        Intent intent = new Intent(this, LogoTomatoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground disarms the gate, so an ad close while paused only re-arms it and
        // navigation waits for onResume.
        canCloseAd = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigates if the ad finished while the activity was paused; otherwise this only arms the
        // gate for the coming ad close.
        if(canCloseAd){
            toggleMainActivity();
            this.finish();
        }
        canCloseAd = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-downs are consumed, so the launch screen cannot be closed with them
        // while the ad is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
