/*
 * Stand-in for the NGA ad SDK: a welcome (splash) ad request into its container. The SDK shows it
 * itself once ready: a short countdown, then it closes.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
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
        Log.d("NGASDK", "welcome ad shown: 3 s countdown, then it closes");
        listener.onShowAd();
        for (long ms = 3000; ms > 0; ms -= 1000) {
            listener.onTimeTickAd(ms);
        }
        listener.onCloseAd();
    }
}
