// Stand-in for the ad SDK, which no registry serves: the device's country from its locale.
package com.adsdk.ads.bean;

import android.content.Context;

public class LocationInfoBean {
    private final Context context;

    public LocationInfoBean(Context context) {
        this.context = context;
    }

    public String getCountry() {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
