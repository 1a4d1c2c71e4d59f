// Stand-in for the ad SDK, which no registry serves: it serves no ad. Containers stay empty and
// showInterstitial returns false, so its callers go on at once.
package com.adsdk.ads.service;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.ads.core.interstitial.listener.AdCloseListener;

public class AdCacheService {

    public static void loadAd(int slot) {
    }

    public static void showAd(int slot, ViewGroup container) {
    }

    public static void destroyAd(int slot) {
    }

    public static boolean showInterstitial(int slot, Context context, AdCloseListener listener) {
        return false;
    }
}
