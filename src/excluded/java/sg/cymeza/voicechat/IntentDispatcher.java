/*
 * Routes incoming messaging intents either to a shared service client or to a background
 * processing callable. handleIntent first turns a Base64 raw payload into a byte-array extra. On
 * Oreo or later, for apps targeting API 26 or higher, it sends non-foreground intents through
 * bindService. In every other case it runs IntentProcessCallable on the executor and chains
 * RetryOnErrorCallback. The static client is created lazily, once, under LOCK and is shared by all
 * dispatchers.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

public final class IntentDispatcher {
    public static final Object LOCK = new Object();
    public static IntentServiceClient intentServiceClient;
    public final Context context;
    public final DirectExecutor2 executor;

    public IntentDispatcher(Context context) {
        this.context = context;
        this.executor = new DirectExecutor2(1);
    }

    public static Task<Integer> bindService(Context context, Intent intent, boolean isForeground) {
        IntentServiceClient client;
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        synchronized (LOCK) {
            if (intentServiceClient == null) {
                intentServiceClient = new IntentServiceClient(context);
            }
            client = intentServiceClient;
        }
        if (isForeground) {
            if (WakeLockChecker.getInstance().hasWakeLockPermission(context)) {
                WakeLockHelper.sendWakefulIntent(context, client, intent);
            } else {
                client.sendIntent(intent);
            }
            // A foreground send does not wait for the service; the task completes at once with -1.
            return Tasks.forResult(-1);
        }
        return client.sendIntent(intent).continueWith(new DirectExecutor2(1), new com.google.common.cache.z());
    }

    public final Task<Integer> handleIntent(Intent intent) {
        boolean isForeground = false;
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            // The payload arrives as a Base64 string under gcm.rawData64 and is replaced by its
            // decoded bytes under rawData, so later code sees only the byte form.
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        boolean isOreoOrLater = AndroidVersionUtils.isOreoOrLater();
        Context context = this.context;
        boolean targetsOreo = isOreoOrLater && context.getApplicationInfo().targetSdkVersion >= 26;
        // The code treats the flag bit 268435456 on the intent as marking it foreground, and a
        // foreground intent is always processed in-process.
        if ((intent.getFlags() & 268435456) != 0) {
            isForeground = true;
        }
        if (targetsOreo && !isForeground) {
            return bindService(context, intent, isForeground);
        }
        IntentProcessCallable callable = new IntentProcessCallable(context, intent);
        DirectExecutor2 directExecutor2 = this.executor;
        return Tasks.call(callable, directExecutor2).continueWithTask(directExecutor2, new RetryOnErrorCallback(context, intent, isForeground));
    }
}
