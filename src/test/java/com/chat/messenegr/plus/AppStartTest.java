/*
 * Runs under Robolectric, which creates the application before each test, so the application's
 * start-up code has already run when the first assertion executes.
 */
package com.chat.messenegr.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.chat.messenegr.plus.out.lock.SupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSchedulesPeriodicJobPersistedOnceBootPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // App.appContext must be set to the running application during start-up.
        assertEquals(app, App.appContext);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is looked up by id 1000; if start-up does not schedule it, job is null and the
        // next line throws.
        JobInfo job = scheduler.getPendingJob(1000);
        assertEquals(PlutoJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // The period is 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
        assertEquals(30 * 60 * 1000L, job.getIntervalMillis());
        // Without RECEIVE_BOOT_COMPLETED the job is scheduled without persistence.
        assertFalse(job.isPersisted());

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // Running onCreate again reschedules under the same id. JobScheduler replaces a job with
        // an equal id, so only one job remains, and this time it is persisted.
        app.onCreate();
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertTrue(scheduler.getPendingJob(1000).isPersisted());
    }

    @Test
    public void periodicJobStartsSupportServiceThatStaysStarted() {
        PlutoJobService job = Robolectric.buildService(PlutoJobService.class).create().get();
        // onStartJob is called directly with null parameters, so whatever it does must not read
        // them.
        job.onStartJob(null);
        // The value is only compared as stored; this test gives it no meaning.
        assertEquals(4, App.liveServiceState);
        assertEquals(SupportService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The service is constructed by hand, outside its lifecycle, because only the return value
        // is checked.
        assertEquals(Service.START_STICKY, new SupportService().onStartCommand(null, 0, 1));
    }
}
