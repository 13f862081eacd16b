/*
 * Marks a job builder as important while the app is in the foreground.
 */
package sg.cymeza.voicechat;

import android.app.job.JobInfo;

public final class JobInfoHelper {

    public static void applyImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

}
