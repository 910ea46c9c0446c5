/*
 * Shows logo_layout, then posts a delayed task to the main looper that opens UnityPlayerActivity
 * after LOGO_MILLIS. The same task finishes this activity, so back from the game does not return
 * to the logo.
 */
package com.quavoto.wagfz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quavoto.wagfz.uc.R;

/**
 * Logo screen opened by the splash: shows the logo for a moment, then opens the game screen and
 * finishes.
 */
public class LogoTomatoActivity extends Activity {

    /**
     * Package-private so SplashTest can idle the looper for exactly this delay.
     */
    static final long LOGO_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_layout);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LogoTomatoActivity.this, UnityPlayerActivity.class));
                finish();
            }
        }, LOGO_MILLIS);
    }
}
