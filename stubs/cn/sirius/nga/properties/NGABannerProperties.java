/*
 * Stand-in for the NGA ad SDK: a banner request into its container. Shown, it stays.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {
    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(appId, posId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGABannerController(this));
    }

    @Override
    void show() {
        listener.onShowAd();
    }
}
