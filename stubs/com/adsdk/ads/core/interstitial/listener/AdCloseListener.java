// Stand-in for the ad SDK, which no registry serves: told when an interstitial closes.
package com.adsdk.ads.core.interstitial.listener;

public interface AdCloseListener {
    void onAdClosed();
}
