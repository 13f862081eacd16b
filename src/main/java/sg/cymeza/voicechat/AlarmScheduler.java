package sg.cymeza.voicechat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Sets the keep-alive alarms that wake the network service again later. */
public interface AlarmScheduler {
    void scheduleDoubleInsuranceAlarm();

    /**
     * The work that waits for its alarm, by work id; HamoWorkAlarmService takes a task out when
     * its alarm is met (ACTION_DELAY_MET) and runs it.
     */
    final class Holder {
        public static final Holder INSTANCE = new Holder();
        public final WorkRegistry jobRegistry = new WorkRegistry();
    }

    final class WorkRegistry {
        public final Map<Integer, RunnableTask> pendingJobs = new ConcurrentHashMap<>();
    }

    /**
     * The work scheduled with the JobScheduler (JobSchedulerHelper), by job id; HamoWorkJobService
     * takes a task out when its job starts and runs it.
     */
    final class JobRegistryHolder {
        public static final JobRegistryHolder instance = new JobRegistryHolder();
        public final JobRegistry registry = new JobRegistry();
    }

    final class JobRegistry {
        public final Map<Integer, RunnableTask> jobs = new ConcurrentHashMap<>();
    }
}
