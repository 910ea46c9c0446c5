/*
 * Stand-in for the NGA ad SDK: an interstitial request. Shown, it closes at once.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {
    public NGAInsertProperties(Activity activity, String appId, String posId) {
        super(appId, posId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAInsertController(this));
    }

    @Override
    void show() {
        listener.onShowAd();
        listener.onCloseAd();
    }
}
