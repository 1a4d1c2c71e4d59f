// Stand-in for the ad SDK, which no registry serves: no ad code here reads a debug flag.
package com.adsdk.common.config;

public class DebugConfig {

    public static void setDebug(boolean debug) {
    }
}
