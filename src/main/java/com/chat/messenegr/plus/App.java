/*
 * Application entry point that runs once per process. It keeps the application context in a static
 * field for global use, sets up analytics and turns debug mode off. On Lollipop or newer it also
 * schedules the periodic job of PlutoJobService.
 */
package com.chat.messenegr.plus;

import android.content.Context;
import android.os.Build;

import com.adsdk.BaseApplication;
import com.adsdk.common.analytics.AnalyticsHelper;
import com.adsdk.common.config.DebugConfig;

public class App extends BaseApplication {

    public  static Context appContext;
    /**
     * PlutoJobService sets this to 4 just before it starts SupportService.
     */
    public  static int liveServiceState =0;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        AnalyticsHelper.init(getApplicationContext(), "UA-XXXXXXXXX-X");

        DebugConfig.setDebug(false);

        //启动定时器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PlutoJobService.schedulePeriodicJob(getApplicationContext());
        }
    }

}
