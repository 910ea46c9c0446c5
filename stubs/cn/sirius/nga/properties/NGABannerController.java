/*
 * Stand-in for the NGA ad SDK: the handle of a ready banner ad.
 */
package cn.sirius.nga.properties;

public class NGABannerController extends NGAdController {
    NGABannerController(NGABannerProperties properties) {
        super(properties);
    }
}
