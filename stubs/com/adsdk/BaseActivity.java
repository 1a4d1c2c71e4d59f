// Stand-in for the ad SDK, which no registry serves: the activity base class, adding nothing.
package com.adsdk;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
