package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/** A job service that handles each queued intent in onHandleIntent, off the main thread. */
public abstract class BaseJobService extends JobIntentService {
    public static void enqueueWork(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            throw new IllegalArgumentException("intent has no target service: " + intent);
        }
        // JobIntentService wants one fixed job id per service class.
        enqueueWork(context, component, component.getClassName().hashCode(), intent);
    }

    @Override
    protected final void onHandleWork(Intent intent) {
        onHandleIntent(intent);
    }

    protected abstract void onHandleIntent(Intent intent);
}
