/*
 * Stand-in for the NGA ad SDK: the handle of a ready video ad.
 */
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {
    NGAVideoController(NGAVideoProperties properties) {
        super(properties);
    }
}
