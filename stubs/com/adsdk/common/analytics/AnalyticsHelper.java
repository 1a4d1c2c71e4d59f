// Stand-in for the ad SDK, which no registry serves: it sends nothing, so it keeps nothing.
package com.adsdk.common.analytics;

import android.content.Context;

public class AnalyticsHelper {

    public static void init(Context context, String trackingId) {
    }
}
