/*
 * Holds the NGA ad ids as public static fields that are not final, so a reassignment lasts for the
 * rest of the process; the tests blank appId or welcomeId to force the failure paths, then restore
 * them. toStringFormat joins every id into one string for logging.
 */
package com.quavoto.wagfz;

/**
 * NGA ad ids: the app id (also the UC SDK's app_id) and one position id per ad slot. Replace the
 * placeholders with the ids issued for the game.
 */
public class AdConfig {
    /**
     * An empty appId makes NGASDK.init call fail. An empty appId or position id makes
     * NGAProperties.load report onErrorAd instead of a ready ad.
     */
    public static String appId = "YOUR_NGA_APP_ID";
    public static String welcomeId = "YOUR_WELCOME_POS_ID";
    public static String bannerPosId = "YOUR_BANNER_POS_ID";
    public static String insertPosId = "YOUR_INSERT_POS_ID";
    public static String insertPos2Id = "YOUR_INSERT_POS2_ID";
    public static String insertPos3Id = "YOUR_INSERT_POS3_ID";
    public static String videoPosId = "YOUR_VIDEO_POS_ID";

    /**
     * All ids in one line, for the log.
     */
    public static String toStringFormat() {
        return "AdConfig{appId=" + appId + ", welcomeId=" + welcomeId + ", bannerPosId=" + bannerPosId
                + ", insertPosId=" + insertPosId + ", insertPos2Id=" + insertPos2Id
                + ", insertPos3Id=" + insertPos3Id + ", videoPosId=" + videoPosId + "}";
    }
}
