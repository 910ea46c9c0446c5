/*
 * Stand-in for the NGA ad SDK's factory: hands out the one NGASDK instance.
 */
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK sdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sdk;
    }
}
