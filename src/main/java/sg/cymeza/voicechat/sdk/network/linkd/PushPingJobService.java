/*
 * Runs a one-shot keep-alive on the static pushConnection through JobScheduler:
 * schedulePushPingJob queues job 32 to run between four and five minutes later on any network, and
 * onStartJob sends one packet under a partial wake lock. With no connection set, the job cancels
 * itself.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.SafeWakeLock;

public class PushPingJobService extends JobService {
    public static final String TAG = "PushPingJobService";
    public static LinkdConnection pushConnection;
    public static final long minLatencyMillis = TimeUnit.MINUTES.toMillis(4);
    public static final long deadlineMillis = TimeUnit.MINUTES.toMillis(5);

    /**
     * Reusing id 32 replaces any pending job with that id. Nothing in onStartJob reschedules, so
     * repeating pings require calling this again. Scheduling errors are logged, not thrown.
     */
    public static void schedulePushPingJob(Context context) {
        LogFacade.debug(TAG, "schedulePushPingJobService");
        ComponentName serviceName = new ComponentName(context, PushPingJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(32, serviceName);
        builder.setMinimumLatency(minLatencyMillis);
        builder.setOverrideDeadline(deadlineMillis);
        // Network type 1 is JobInfo.NETWORK_TYPE_ANY.
        builder.setRequiredNetworkType(1).setRequiresCharging(false).setRequiresDeviceIdle(false);
        JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
        try {
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            LogFacade.warn(TAG, "schedulePushPingJobService exception " + e.getMessage());
        }
    }

    public static void cancelPushPingJob(Context context) {
        LogFacade.debug(TAG, "cancelPushPingJobService");
        JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
        try {
            scheduler.cancel(32);
        } catch (Exception e) {
            LogFacade.warn(TAG, "cancelPushPingJobService exception " + e.getMessage());
        }
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        if (pushConnection == null) {
            cancelPushPingJob(this);
            return false;
        }
        // The wake lock is acquired and a delayed release armed before sending; it is released
        // immediately if sendPacket reports failure.
        SafeWakeLock safeWakeLock = new SafeWakeLock(((PowerManager) getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG));
        safeWakeLock.acquire();
        safeWakeLock.releaseDelayed();
        LogFacade.debug(TAG, "onStartJob send keep alive");
        if (!pushConnection.sendPacket(safeWakeLock)) {
            safeWakeLock.release();
            return false;
        }
        // Returning false on every path tells JobScheduler the work is finished, so no jobFinished
        // call is needed.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks for no retry when the system stops the job.
        return false;
    }
}
