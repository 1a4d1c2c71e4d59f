/*
 * The launcher screen. Its whole UI is a MainContentView built in code. On every resume it first
 * gives a record to each launchable app that lacks one, then asks the view to reload, so returning
 * from a launched app shows fresh counts. The options menu and Back each start another activity,
 * and neither finishes this one.
 */
package com.chat.messenegr.plus;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.adsdk.BaseActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher screen: launch statistics of the phone's apps. Its menu opens the social sites and
 * the settings; Back opens the exit screen.
 */
public class MainActivity extends BaseActivity {
    private static final int MENU_SOCIAL = 1;
    private static final int MENU_SETTING = 2;
    private MainContentView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is kept in a field because onResume must reach it to refresh the data.
        contentView = new MainContentView(this);
        setContentView(contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records have to exist before refreshData runs, or a newly installed app would only show
        // up on the next resume.
        addInstalledApps();
        contentView.refreshData();
    }

    /**
     * Gives every other app with a launcher activity a record, with no launches yet, so that the
     * list has a row for it.
     */
    private void addInstalledApps() {
        // Matches every activity that a home screen would list: ACTION_MAIN with
        // CATEGORY_LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchRecordStore store = new LaunchRecordStore(this);
        // Records are only added here, never removed, so an uninstalled app keeps its row and its
        // count.
        Set<String> recorded = new HashSet<>();
        for (LaunchRecord record : store.queryAll()) {
            recorded.add(record.getPackageName());
        }
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            String pkgName = info.activityInfo.packageName;
            // The app's own package is skipped. Set.add returns false for a package that already
            // has a record and for an app whose second launcher activity is reached, so each
            // package is inserted at most once and the primary key is never hit twice.
            if (!pkgName.equals(getPackageName()) && recorded.add(pkgName)) {
                LaunchRecord record = new LaunchRecord();
                record.setPackageName(pkgName);
                // Only the package name is set, so the new row stores count 0 and time 0.
                store.insert(record);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SOCIAL, Menu.NONE, "Social Media");
        menu.add(Menu.NONE, MENU_SETTING, Menu.NONE, "Setting");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are the ones given in onCreateOptionsMenu; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case MENU_SOCIAL:
                startActivity(new Intent(this, AppNetActivity.class));
                return true;
            case MENU_SETTING:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays open beneath ExitAppActivity,
        // and that activity's cancel button returns to it.
        startActivity(new Intent(this, ExitAppActivity.class));
    }
}
