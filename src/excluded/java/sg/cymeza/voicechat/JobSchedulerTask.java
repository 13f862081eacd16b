package sg.cymeza.voicechat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Running this does nothing beyond the static field read in run.
 */
public final class JobSchedulerTask implements Runnable {
    @Override
    public final void run() {
        // Only reads the static field; the value is not used.
        int receiverValue = AlarmManagerSchedulerBroadcastReceiver.z;
    }
}
