/*
 * Stand-in for the NGA ad SDK: no ads are fetched or drawn. Init succeeds when the config holds a
 * non-empty appId; loadAd runs the ad's listener through the same callbacks a real ad would.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    private static final String TAG = "NGASDK";

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    NGASDK() {
    }

    public void init(Activity activity, Map<String, Object> config, InitCallback callback) {
        Log.d(TAG, "init " + config);
        if (config.get("appId") instanceof String && !TextUtils.isEmpty((String) config.get("appId"))) {
            callback.success();
        } else {
            callback.fail(new IllegalArgumentException("appId is empty"));
        }
    }

    public void loadAd(NGAProperties<?> properties) {
        Log.d(TAG, "loadAd " + properties);
        properties.load();
    }
}
