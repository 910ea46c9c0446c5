/*
 * Stand-in for the NGA ad SDK: a welcome (splash) ad request into its container. The SDK shows it
 * itself once ready: a countdown of three one-second ticks on the main thread, then it closes.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    static final long SHOW_MILLIS = 3000;

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(appId, posId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAdController(this));
        show();
    }

    @Override
    void show() {
        Log.d("NGASDK", "welcome ad shown: " + SHOW_MILLIS + " ms countdown, then it closes");
        listener.onShowAd();
        Handler main = new Handler(Looper.getMainLooper());
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long ms = left;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeTickAd(ms);
                }
            }, SHOW_MILLIS - ms);
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("NGASDK", "welcome ad closed");
                listener.onCloseAd();
            }
        }, SHOW_MILLIS);
    }
}
