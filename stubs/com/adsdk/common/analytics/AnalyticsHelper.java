// Stand-in for the ad SDK, which no registry serves: keeps what it is given and sends nothing.
package com.adsdk.common.analytics;

import android.content.Context;

public class AnalyticsHelper {
    static Context context;
    static String trackingId;

    public static void init(Context context, String trackingId) {
        AnalyticsHelper.context = context;
        AnalyticsHelper.trackingId = trackingId;
    }
}
