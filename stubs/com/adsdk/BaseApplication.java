// Stand-in for the ad SDK, which no registry serves: the application base class, adding nothing.
package com.adsdk;

import android.app.Application;

public class BaseApplication extends Application {
}
