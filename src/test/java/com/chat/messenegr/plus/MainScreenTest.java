/*
 * Tests the main screen against a fake package manager. Before each test, two launchable apps are
 * installed and only one of them has a stored record. MainActivity's resume then adds the missing
 * record, and the tests read the list rows as "label percent count" strings. Pausing and resuming
 * the controller reruns that refresh after data changes.
 */
package com.chat.messenegr.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private LaunchRecordStore store;

    @Before
    public void installApps() {
        // Robolectric gives each test a fresh application and database. Alpha starts with one
        // launch at time 1000; Beta has no record until MainActivity inserts one with zero
        // launches.
        app = RuntimeEnvironment.getApplication();
        store = new LaunchRecordStore(app);
        install("org.alpha", "Alpha");
        install("org.beta", "Beta");
        store.insert(record("org.alpha", 1, 1000));
    }

    private void install(String pkgName, String label) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkgName;
        // nonLocalizedLabel is the text the package manager returns as the app's label, which the
        // row shows as its name.
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(pkgName, pkgName + ".Main");
        // The activity and its MAIN/LAUNCHER filter make queryIntentActivities in
        // addInstalledApps, and the launch on tap, find this package.
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    private static LaunchRecord record(String pkgName, int count, long time) {
        LaunchRecord record = new LaunchRecord();
        record.setPackageName(pkgName);
        record.setLaunchCount(count);
        record.setLaunchTime(time);
        return record;
    }

    /**
     * Joins the name, percent and count texts of one row with spaces and trims the last space,
     * giving strings such as "Alpha 100% 1".
     */
    private static String row(ViewGroup list, int position) {
        View row = list.getChildAt(position);
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.app_name, R.id.launch_percent, R.id.launch_count}) {
            texts.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    private static RecyclerView list(ActivityController<MainActivity> controller) {
        // Idling first lets the RecyclerView lay out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Walks a fixed path: the content's first child, that child's first child, then its second
        // child. A change to MainContentView's view tree breaks this cast.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void listsAppsAndLaunchesTappedOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = list(controller);
        assertEquals(2, list.getChildCount());
        // Alpha has 1 of the 1 launches in total, so it shows 100%. Beta has 0, so it shows 0%.
        assertEquals("Alpha 100% 1", row(list, 0));
        assertEquals("Beta 0% 0", row(list, 1));

        // Tapping Beta raises its stored count, raises today's count and starts Beta's launcher
        // activity.
        list.getChildAt(1).performClick();

        assertEquals(1, store.findByPackageName("org.beta").getLaunchCount());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("TODAY_LAUNCHER_COUNT", 0));
        assertEquals(new ComponentName("org.beta", "org.beta.Main"), shadowOf(app).getNextStartedActivity().getComponent());
        controller.pause().resume();
        // After the refresh there are 2 launches in total, so Alpha's single launch is 1/2 = 50%.
        assertEquals("Alpha 50% 1", row(list(controller), 0));
    }

    @Test
    public void rowOfAnUninstalledAppShowsItsOwnRecord() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Alpha 100% 1", row(list(controller), 0));
        shadowOf(app.getPackageManager()).deletePackage("org.alpha");
        store.update(record("org.alpha", 3, 1000));
        controller.pause().resume();
        // With the package gone, the row shows the package name as its label. Alpha's 3 launches
        // are all 3 launches in total, so it shows 100%.
        assertEquals("org.alpha 100% 3", row(list(controller), 0));
    }

    @Test
    public void todaysCountGoesOnTodayAndStartsAgainOnANewDay() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        RecyclerView list = list(Robolectric.buildActivity(MainActivity.class).setup());
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        assertEquals(2, preferences.getInt("TODAY_LAUNCHER_COUNT", 0));

        // A stored date other than today makes the next tap restart today's count at 1 instead of
        // making it 3.
        preferences.edit().putString("TODAY_LAUNCHER_DATE", "2000-01-01").commit();
        list.getChildAt(0).performClick();
        assertEquals(1, preferences.getInt("TODAY_LAUNCHER_COUNT", 0));
    }

    @Test
    public void storeInsertsUpdatesAndListsMostLaunchesFirst() {
        assertNull(store.findByPackageName("org.gamma"));
        store.insert(record("org.gamma", 2, 2000));
        store.update(record("org.alpha", 5, 3000));

        List<LaunchRecord> records = store.queryAll();
        // The store is used without an activity, so Beta never gets a row. Only Alpha and Gamma
        // exist, and Alpha leads with 5 launches against Gamma's 2.
        assertEquals(2, records.size());
        assertEquals("org.alpha", records.get(0).getPackageName());
        assertEquals(5, records.get(0).getLaunchCount());
        assertEquals(3000, records.get(0).getLaunchTime());
        assertEquals("org.gamma", records.get(1).getPackageName());
    }

    @Test
    public void menuOpensSocialSitesAndSettingsAndBackOpensExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu ids 1 and 2 are MENU_SOCIAL and MENU_SETTING in MainActivity.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(AppNetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(2);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(ExitAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
