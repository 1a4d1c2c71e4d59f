/*
 * JobScheduler job that runs every 30 minutes to set App.liveServiceState to 4 and start
 * SupportService. App.onCreate calls schedulePeriodicJob on Lollipop and newer, and the job is
 * kept across reboots only when the boot-completed permission is granted. Each run starts the
 * service and returns at once, so no work is left pending.
 */
package com.chat.messenegr.plus;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import com.chat.messenegr.plus.out.lock.SupportService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlutoJobService extends JobService {

    String tag = "PlutoJobService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(tag, "onStartJob: ");
        startKeepLiveServices(getApplicationContext());
        // Returning false tells the scheduler the job is finished; starting the service is all
        // this job does.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e(tag, "onStopJob: ");
        System.gc();
        // Asks the scheduler to retry the job after the system stops it.
        jobFinished(params, true);
        return false;
    }

    private void startKeepLiveServices(Context context) {
        Log.e(tag, "startKeepLiveServices");
        App.liveServiceState = 4;
        Intent intent = new Intent(context, SupportService.class);
        context.startService(intent);
    }


    /**
     * Schedules this service as a periodic job with JobScheduler.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void schedulePeriodicJob(Context context) {
        // Scheduling again with job id 1000 replaces the pending job that has the same id, so
        // repeated App starts still leave one periodic job.
        JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName(context.getApplicationContext(), PlutoJobService.class))
                        .setPeriodic(DateUtils.MINUTE_IN_MILLIS * 30);

        //add persist with permission
        if (hasPermission("android.permission.RECEIVE_BOOT_COMPLETED", context.getApplicationContext())) {
            builder.setPersisted(true);
        }

        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }
    public static boolean hasPermission(String permission, Context context) {
        // From Marshmallow the context checks its own permission; on older versions the package
        // manager is asked about this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PackageManager.PERMISSION_GRANTED == context.getPackageManager()
                    .checkPermission(permission, context.getPackageName());
        }
    }

}
