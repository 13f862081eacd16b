/*
 * Handles work delivered as an Intent or as a scheduled job, and answers stop checks by start id.
 */
package sg.cymeza.voicechat;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {

    public void onHandleIntent(Intent intent);

    public boolean shouldStop(int startId);

    public void onStartJob(JobParameters jobParams);
}
