// Stand-in for the ad SDK, which no registry serves: keeps the debug flag it is given.
package com.adsdk.common.config;

public class DebugConfig {
    static boolean debug;

    public static void setDebug(boolean debug) {
        DebugConfig.debug = debug;
    }
}
