/*
 * Schedules upload jobs through Android's JobScheduler, one job id per combination of package,
 * backend, priority and payload. Unless forced, scheduleForced returns early when a pending job
 * with that id already has an attempt number at least as high. Otherwise it calls WorkDao.insert,
 * whose returned timestamp feeds the delay from SchedulerConfig. It then applies network, charging
 * and idle constraints from the priority's flags and stores attempt, backend, priority and payload
 * in the job extras. schedule is the non-forced form.
 */
package sg.cymeza.voicechat;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.Adler32;

public final class JobSchedulerScheduler implements Scheduler {
    public final Context context;
    public final WorkDao event1;
    public final SchedulerConfig event2;

    public JobSchedulerScheduler(Context context, WorkDao workDao, SchedulerConfig schedulerConfig) {
        this.context = context;
        this.event1 = workDao;
        this.event2 = schedulerConfig;
    }

    @Override // sg.cymeza.voicechat.Scheduler
    public final void schedule(TransportContext transportContext, int i) {
        scheduleForced(transportContext, i, false);
    }

    @Override // sg.cymeza.voicechat.Scheduler
    public final void scheduleForced(TransportContext transportContext, int i, boolean z) {
        Context context = this.context;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // The job id is a checksum of the package, backend, priority and payload.
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        adler32.update(transportContext.getBackendName().getBytes(Charset.forName("UTF-8")));
        // The priority goes in as its 4-byte big-endian int form, so equal priorities always add
        // the same bytes to the checksum.
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toValue(transportContext.getPriority())).array());
        if (transportContext.getPayload() != null) {
            adler32.update(transportContext.getPayload());
        }
        // Adler32 yields an unsigned 32-bit value in a long, and the cast keeps the low 32 bits,
        // so 0xFFFFFFFF becomes -1.
        int value = (int) adler32.getValue();
        if (!z) {
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (true) {
                if (it.hasNext()) {
                    JobInfo next = it.next();
                    // A pending job without an attemptNumber extra reads as 0.
                    int i2 = next.getExtras().getInt("attemptNumber");
                    if (next.getId() == value) {
                        // An older attempt with the same id does not block. The loop breaks, and
                        // the new job, built with the same id, replaces it in JobScheduler.
                        if (i2 < i) {
                            break;
                        }
                        TransportLog.debug(transportContext, "JobInfoScheduler", "Upload for context %s is already scheduled. Returning...");
                        return;
                    }
                } else {
                    break;
                }
            }
        }
        long nextCallTimestamp = this.event1.insert(transportContext);
        JobInfo.Builder builder = new JobInfo.Builder(value, componentName);
        Priority priority = transportContext.getPriority();
        SchedulerConfig schedulerConfig = this.event2;
        // The delay depends on the priority, the timestamp returned by insert and the attempt
        // number i.
        builder.setMinimumLatency(schedulerConfig.getScheduleDelay(priority, nextCallTimestamp, i));
        Set<SchedulerConfig.Flag> flags = ((SchedulerConfig.ConfigValue) schedulerConfig.getConfigs().get(priority)).getFlags();
        if (flags.contains(SchedulerConfig.Flag.NETWORK_UNMETERED)) {
            // 2 and 1 are JobInfo.NETWORK_TYPE_UNMETERED and NETWORK_TYPE_ANY, so some network
            // connection is always required.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(SchedulerConfig.Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(SchedulerConfig.Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", i);
        persistableBundle.putString("backendName", transportContext.getBackendName());
        persistableBundle.putInt("priority", PriorityMapping.toValue(transportContext.getPriority()));
        if (transportContext.getPayload() != null) {
            // The payload bytes are kept in the bundle as Base64 text with default flags, because
            // a PersistableBundle cannot hold a byte array.
            persistableBundle.putString("extras", Base64.encodeToString(transportContext.getPayload(), 0));
        }
        builder.setExtras(persistableBundle);
        // The delay is computed a second time with the same arguments, only for the log message.
        Object[] args = {transportContext, Integer.valueOf(value), Long.valueOf(schedulerConfig.getScheduleDelay(transportContext.getPriority(), nextCallTimestamp, i)), Long.valueOf(nextCallTimestamp), Integer.valueOf(i)};
        String tag = TransportLog.getTag("JobInfoScheduler");
        // 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args));
        }
        jobScheduler.schedule(builder.build());
    }
}
