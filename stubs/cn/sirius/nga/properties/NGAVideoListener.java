/*
 * Stand-in for the NGA ad SDK: the video ad's listener, told when the video has played through.
 */
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
