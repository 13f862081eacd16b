/*
 * Forwards the storage-not-low requirement to the JobInfo.Builder passed in, changing that builder
 * in place.
 */
package sg.cymeza.voicechat;

import android.app.job.JobInfo;

public final class JobInfoBuilders {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }
}
