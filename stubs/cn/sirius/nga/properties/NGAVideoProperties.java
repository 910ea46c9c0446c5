/*
 * Stand-in for the NGA ad SDK: a video ad request. Shown, it plays through and closes.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(appId, posId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAVideoController(this));
    }

    @Override
    void show() {
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }
}
