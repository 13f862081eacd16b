/*
 * Adds a content-URI trigger to the given JobInfo.Builder; returns nothing.
 */
package sg.cymeza.voicechat;

import android.app.job.JobInfo;

public final class JobTriggerHelper {
    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }
}
