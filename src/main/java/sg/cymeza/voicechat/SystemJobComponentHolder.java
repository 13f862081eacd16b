/*
 * Holds a ComponentName for WorkManager's SystemJobService, built from the application context of
 * whatever context is passed in.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobComponentHolder {
    /**
     * Log tag created once, when the class is initialised, through TagLogger.
     */
    public static final String TAG = TagLogger.createTag("SystemJobInfoConverter");
    public final ComponentName componentName;

    public SystemJobComponentHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
