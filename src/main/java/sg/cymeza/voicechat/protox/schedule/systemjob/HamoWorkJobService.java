/*
 * Runs deferred tasks when Android's job scheduler starts a job: the task stored under the job id
 * is removed from a shared map and run synchronously, after which the job is reported finished.
 */
package sg.cymeza.voicechat.protox.schedule.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.Map;

import sg.cymeza.voicechat.AlarmScheduler;
import sg.cymeza.voicechat.RunnableTask;

public class HamoWorkJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        // Take the pending task registered for this job id out of the scheduler's job table.
        RunnableTask runnable = (RunnableTask) ((Map) ((AlarmScheduler.JobRegistryHolder) null).instance.registry.jobs)
                .remove(Integer.valueOf(params.getJobId()));
        // An id with no entry, such as one taken by an earlier start, leaves nothing to run.
        if (runnable == null) {
            return false;
        }
        runnable.run();
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
