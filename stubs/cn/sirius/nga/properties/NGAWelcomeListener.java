/*
 * Stand-in for the NGA ad SDK: the welcome ad's listener, told the countdown as it runs.
 */
package cn.sirius.nga.properties;

public interface NGAWelcomeListener extends NGAdListener {
    void onTimeTickAd(long ms);
}
