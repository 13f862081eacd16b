/*
 * Schedules a one-off Android JobScheduler job for HamoWorkJobService after registering its
 * RunnableTask under the work id in a shared job registry.
 */
package sg.cymeza.voicechat;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import sg.cymeza.voicechat.protox.schedule.systemjob.HamoWorkJobService;

public final class JobSchedulerHelper {
    public final void scheduleJob(Context context, int workId, long delayMs, RunnableTask runnableTask) {
        String message = "JobServiceScheduler schedule workId:" + workId + ", delayMs:" + delayMs;
        LogFacade.info("HamoWorkManager", message);
        // The task is put into the registry before scheduling, so it is already findable by work
        // id when the job runs.
        AlarmScheduler.JobRegistryHolder.instance.registry.jobs.put(workId, runnableTask);
        JobInfo.Builder builder = new JobInfo.Builder(workId, new ComponentName(context, HamoWorkJobService.class));
        builder.setMinimumLatency(delayMs);
        // With the deadline equal to the minimum latency, the job runs at delayMs even if the
        // network requirement is not met by then.
        builder.setOverrideDeadline(delayMs);
        // Network type 1 is JobInfo.NETWORK_TYPE_ANY, meaning any connection will do.
        builder.setRequiredNetworkType(1);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // A null service or a failed schedule is only logged, and the task put in the registry
        // above stays there without a job.
        if (jobScheduler != null) {
            try {
                jobScheduler.schedule(builder.build());
            } catch (Exception e) {
                LogFacade.warn("HamoWorkManager", "JobServiceScheduler schedule exception", e);
            }
        }
    }
}
