/*
 * Custom view that lists the apps launched through it, with each app's icon, name, last launch
 * time, launch count and share of all launches. refreshData reads every LaunchRecord from
 * LaunchRecordStore into StatAdapter, which also sums the counts used for the percentages. Tapping
 * a row first updates that app's record and the day's launch counter in the default
 * SharedPreferences. It then starts the app's launcher activity, after an interstitial when one is
 * shown. The rows only change when refreshData is called again.
 */
package com.chat.messenegr.plus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.ads.core.interstitial.listener.AdCloseListener;
import com.adsdk.ads.service.AdCacheService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainContentView extends FrameLayout {

    private RecyclerView list;
    private StatAdapter adapter;

    public MainContentView(Context context) {
        super(context);
        setupViews(context);
    }

    public MainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public MainContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * All three constructors come here, so the head and the list with its adapter are always
     * built. The head sits on top of a vertical LinearLayout and the RecyclerView fills the rest.
     */
    private void setupViews(Context context) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addView(layout);
        View head = LayoutInflater.from(context).inflate(R.layout.item_head, null);
        layout.addView(head);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.parseColor("#DFDFDF"));
        // A vertical DividerItemDecoration uses only the drawable's intrinsic height, so this
        // gives a one-pixel grey line; the list is not measured yet, so the width passed here is
        // 0.
        divider.setSize(list.getMeasuredWidth(), 1);
        itemDecoration.setDrawable(divider);
        list.addItemDecoration(itemDecoration);
        adapter = new StatAdapter();
        list.setAdapter(adapter);
        layout.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Rereads the whole store on every call; if anything throws, the trace is printed and the list
     * keeps its old rows.
     */
    public void refreshData() {
        try {
            if (adapter != null) {
                LaunchRecordStore store = new LaunchRecordStore(getContext());
                adapter.setRecords(store.queryAll());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class StatAdapter extends RecyclerView.Adapter<AppStatViewHolder> {

        /**
         * Sum of launchCount over all records, recomputed by setRecords; bind divides by it to get
         * each row's percentage.
         */
        int totalCount;
        List<LaunchRecord> records = new ArrayList<>();

        public void setRecords(List<LaunchRecord> records) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the rows until the next setRecords.
            this.records.clear();
            this.records.addAll(records);
            totalCount = 0;
            for (LaunchRecord record : this.records) {
                totalCount += record.getLaunchCount();
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        //创建
        @Override
        public AppStatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent,viewType);
        }

        public AppStatViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_statistic, null);
            return new AppStatViewHolder(view);
        }

        //绑定
        @Override
        public void onBindViewHolder(AppStatViewHolder holder, int position) {
            bindItem(holder,position);
        }

        public void bindItem(final AppStatViewHolder holder, final int position) {
            Log.e("onBindViewHolder", "position : " + position);
            holder.bind(records.get(position), totalCount);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        // The record is read when the click happens, using the position captured
                        // at bind time.
                        final String pkgName = records.get(position).getPackageName();
                        // The launch is recorded before the ad, so it counts even if the user
                        // never closes the ad or the app fails to start.
                        recordLaunch(view.getContext(), pkgName);
                        // A false return means no interstitial was shown and the app starts at
                        // once; otherwise it starts when the ad is closed, and slot 8 is then
                        // reloaded.
                        if (!AdCacheService.showInterstitial(8, view.getContext(), new AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                launchApp(view.getContext(), pkgName);
                                AdCacheService.destroyAd(8);
                                AdCacheService.loadAd(8);
                            }
                        })) {
                            launchApp(view.getContext(), pkgName);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        /**
         * Confirms the package is installed, queries its ACTION_MAIN / CATEGORY_LAUNCHER
         * activities and starts the first one through an explicit component; every failure is
         * printed and not rethrown.
         */
        private void launchApp(Context context, String pkgName) {
            try {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // NameNotFoundException leaves packageInfo null, so a removed app makes the tap do
                // nothing.
                if (packageInfo == null) return;

                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(packageInfo.packageName);

                List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

                // If the package has no launcher activity the list is empty and next() throws
                // NoSuchElementException, which the outer catch prints.
                ResolveInfo resolveinfo = resolveinfoList.iterator().next();
                if (resolveinfo != null) {
                    String packageName = resolveinfo.activityInfo.packageName;
                    String className = resolveinfo.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(packageName, className);
                    intent.setComponent(cn);
                    // Starts the target app in its own task rather than on top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Updates the record or inserts a new one. The first launch of a package inserts a count
         * of 1; a later launch adds one, so a count of 4 becomes 5, and launchTime is set to now.
         */
        private void recordLaunch(Context context, String pkgName) {
            LaunchRecordStore store = new LaunchRecordStore(context);
            LaunchRecord record = store.findByPackageName(pkgName);
            if (record == null) {
                LaunchRecord newRecord = new LaunchRecord();
                newRecord.setLaunchTime(System.currentTimeMillis());
                newRecord.setLaunchCount(1);
                newRecord.setPackageName(pkgName);
                store.insert(newRecord);
            } else {
                record.setLaunchCount(record.getLaunchCount() + 1);
                record.setPackageName(pkgName);
                record.setLaunchTime(System.currentTimeMillis());
                store.update(record);
            }
            countTodayLaunch(context);
        }

        /**
         * Adds one to TODAY_LAUNCHER_COUNT, which the exit screen shows. The first launch of a new
         * day starts it again from one.
         */
        private void countTodayLaunch(Context context) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // If the stored date differs from today, counting restarts: a stored count of 7 from
            // an earlier day is saved as 1, while a count of 7 from today becomes 8.
            int count = today.equals(preferences.getString("TODAY_LAUNCHER_DATE", null))
                    ? preferences.getInt("TODAY_LAUNCHER_COUNT", 0) : 0;
            // Date and count are written in one edit, so they change together; apply saves them in
            // the background.
            preferences.edit().putString("TODAY_LAUNCHER_DATE", today)
                    .putInt("TODAY_LAUNCHER_COUNT", count + 1).apply();
        }
    }

    private class AppStatViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView appName;
        TextView percentText;
        TextView timeText;
        TextView countText;
        /**
         * Each holder has its own formatter, and rows are bound on the UI thread.
         */
        private final SimpleDateFormat dateFormat;
        private final PackageManager packageManager;

        public AppStatViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            packageManager = itemView.getContext().getPackageManager();
            icon = itemView.findViewById(R.id.logo);
            appName = itemView.findViewById(R.id.app_name);
            percentText = itemView.findViewById(R.id.launch_percent);
            timeText = itemView.findViewById(R.id.launch_time);
            countText = itemView.findViewById(R.id.launch_count);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        /**
         * Fills the row from one record and the total; name and icon come from the PackageManager.
         */
        void bind(LaunchRecord record, int totalCount) {
            Log.e("onBindViewHolder", "pkgName : " + record.getPackageName());
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(record.getPackageName(), PackageManager.GET_META_DATA);
                appName.setText(packageManager.getApplicationLabel(applicationInfo));
                Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                icon.setImageDrawable(applicationIcon);
            } catch (PackageManager.NameNotFoundException e) {
                // The app is no longer installed: the row shows its package name and the default
                // icon, so a recycled row keeps nothing of the app bound before.
                e.printStackTrace();
                appName.setText(record.getPackageName());
                icon.setImageDrawable(packageManager.getDefaultActivityIcon());
            }
            // A launchTime of 0 means unknown, so the field is left empty instead of showing the
            // epoch.
            if (record.getLaunchTime() == 0) {
                timeText.setText("");
            } else {
                timeText.setText(dateFormat.format(new Date(record.getLaunchTime())));
            }
            if (totalCount != 0) {
                // Integer division drops the fraction, so three apps with one launch each show 33%
                // each, and the rows can add up to less than 100.
                percentText.setText(record.getLaunchCount()*100/totalCount + "%");
            } else {
                // totalCount is 0 only when no launches are counted, so this branch prevents
                // division by zero.
                percentText.setText("0%");
            }
            countText.setText("" + record.getLaunchCount());
        }

    }

}
