/*
 * Settings screen with a feedback email row, a privacy-policy link, a fixed version label and a
 * notification switch, plus a banner slot requested in onCreate, shown on resume and released on
 * destroy. The switch reads its state from NotificationToggle, shows or cancels the notification,
 * updates its image and then saves the new state. Clicks on both rows go to this activity's
 * onClick, chosen by view id.
 */
package com.chat.messenegr.plus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.BaseActivity;
import com.adsdk.ads.service.AdCacheService;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the layout exists; onResume places it into adContainer.
        AdCacheService.loadAd(32);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Setting");
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        adContainer = findViewById(R.id.ad_container);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);

        //show app version
        TextView tvVersionNum = findViewById(R.id.tv_verson_number);
        // The version text is fixed and is not read from the package.
        tvVersionNum.setText("1.0.4");

        final ImageView switchBtn = findViewById(R.id.notification_switch);
        boolean enable = NotificationToggle.getInstance().isEnabled(getApplicationContext());
        switchBtn.setImageResource(enable? R.mipmap.switch_on : R.mipmap.switch_off);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again on every tap, not taken from setup, so repeated taps
                // switch it on and off in turn.
                boolean wasEnabled = NotificationToggle.getInstance().isEnabled(getApplicationContext());
                if (!wasEnabled) {
                    NotificationToggle.getInstance().showNotification(v.getContext());
                } else {
                    NotificationToggle.getInstance().cancelNotification(v.getContext());
                }
                switchBtn.setImageResource(!wasEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
                // Stores the flipped value, which later isEnabled calls and the next tap read.
                NotificationToggle.getInstance().setEnabled(v.getContext(), !wasEnabled);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback: {
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that handle
                // email; the chooser title comes from a string resource.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, getString(R.string.chose_the_software_to_send_email)));
            }
            break;
            case R.id.rl_privacy:
                // startActivity throws ActivityNotFoundException when no app can open the link;
                // the exception is caught and printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/Privacy-Policy2/privacy.html"));
                    startActivity(intent);
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAd(32, adContainer);
    }

    @Override
    protected void onDestroy() {
        AdCacheService.destroyAd(32);
        super.onDestroy();
    }
}
