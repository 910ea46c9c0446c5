/*
 * Stand-in for the NGA ad SDK: the handle of a ready ad; showAd shows it.
 */
package cn.sirius.nga.properties;

import android.util.Log;

public class NGAdController {
    private final NGAProperties<?> properties;

    NGAdController(NGAProperties<?> properties) {
        this.properties = properties;
    }

    public void showAd() {
        Log.d("NGASDK", "showAd " + properties);
        properties.show();
    }
}
