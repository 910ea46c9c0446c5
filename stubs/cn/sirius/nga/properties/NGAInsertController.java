/*
 * Stand-in for the NGA ad SDK: the handle of a ready insert ad.
 */
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    NGAInsertController(NGAInsertProperties properties) {
        super(properties);
    }
}
