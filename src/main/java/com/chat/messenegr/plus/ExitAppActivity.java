/*
 * Exit screen that shows an interstitial as soon as it opens, then places two more ad slots into
 * its layout. It also shows today's launch count, which MainContentView keeps under
 * TODAY_LAUNCHER_COUNT, and it logs an analytics event with the country and that count. Both the
 * back key and the close icon open ExitConfirmDialog instead of finishing the activity.
 */
package com.chat.messenegr.plus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.BaseActivity;
import com.adsdk.ads.bean.LocationInfoBean;
import com.adsdk.ads.core.interstitial.listener.AdCloseListener;
import com.adsdk.ads.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ExitAppActivity extends BaseActivity {
    private FrameLayout adContainer;
    private FrameLayout adBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView and uses the application context, so it does not depend
        // on the layout.
        loadExitAd();
        setContentView(R.layout.activity_exit);
        AdCacheService.loadAd(61);
        AdCacheService.loadAd(63);
        adContainer = findViewById(R.id.ad_container);
        adBannerContainer = findViewById(R.id.adbanner_container);
        TextView launcherCount = findViewById(R.id.tv_launccount);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Shows 0 when no launch has been counted yet.
        int todayLauncherCount = defaultSharedPreferences.getInt("TODAY_LAUNCHER_COUNT", 0);
        launcherCount.setText(String.valueOf(todayLauncherCount));
        findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the close icon through onBackPressed, so it also asks for confirmation.
                onBackPressed();
            }
        });

        LocationInfoBean infoBean = new LocationInfoBean(this);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("country", infoBean.getCountry());
        eventValues.put("today_click_count", String.valueOf(todayLauncherCount));
        MobclickAgent.onEvent(this, "enter_ExitAppActivity_count", eventValues);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAd(61, adContainer);
        AdCacheService.showAd(63, adBannerContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.destroyAd(61);
        AdCacheService.destroyAd(63);
    }

    private void loadExitAd() {
        AdCacheService.showInterstitial(62, getApplicationContext(), new AdCloseListener() {
            @Override
            public void onAdClosed() {
                // Each close destroys slot 62 and requests it again, so the next visit has a fresh
                // interstitial.
                AdCacheService.destroyAd(62);
                AdCacheService.loadAd(62);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the activity closes only through the dialog.
        ExitConfirmDialog dialog = new ExitConfirmDialog();
        dialog.show(getSupportFragmentManager(),"exit");
    }
}
