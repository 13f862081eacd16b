package sg.cymeza.voicechat;

import android.app.job.JobInfo;

/**
 * Helper class wrapping {@link JobInfo.Builder} calls.
 */
public final class JobDelayHelper {

    /**
     * Sets the minimum delay between a content URI change and the job running.
     */
    public static void setContentUpdateDelay(
            JobInfo.Builder builder, long delay) {
        // The delay is in milliseconds, as JobInfo.Builder defines it.
        builder.setTriggerContentUpdateDelay(delay);
    }
}
