/*
 * Stand-in for the NGA ad SDK: one ad request, its ids and its listener. Loading asks for the ad,
 * fails when the app id or the position id is empty, else hands the listener a controller.
 */
package cn.sirius.nga.properties;

import android.text.TextUtils;

public abstract class NGAProperties<L extends NGAdListener> {
    static final int ERROR_NO_ID = 1001;

    final String appId;
    final String posId;
    L listener;

    NGAProperties(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Called by NGASDK.loadAd. */
    public void load() {
        listener.onRequestAd();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onErrorAd(ERROR_NO_ID, "app id or position id is empty");
        } else {
            ready();
        }
    }

    /** The ad is there: the listener gets its controller. */
    abstract void ready();

    /** What showing the ad does, with no user to click or close it. */
    abstract void show();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{appId=" + appId + ", posId=" + posId + "}";
    }
}
