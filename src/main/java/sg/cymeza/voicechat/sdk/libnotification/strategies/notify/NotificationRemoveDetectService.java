/*
 * Started service that cancels one notification, picked by the key_tag and key_id intent extras,
 * through the notifier in the shared config; with no notifier set it reports invoke source "6"
 * instead, and binding returns null.
 */
package sg.cymeza.voicechat.sdk.libnotification.strategies.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sg.cymeza.voicechat.BaseNotifier;
import sg.cymeza.voicechat.InvokeSourceReporter;
import sg.cymeza.voicechat.SessionRequestBuilder;

public class NotificationRemoveDetectService extends Service {
    public static final int FLAG_NONE = 0;
    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String tag = intent.getStringExtra("key_tag");
            // A missing key_id extra reads as 0.
            int id = intent.getIntExtra("key_id", 0);
            BaseNotifier notifier = SessionRequestBuilder.Holder.INSTANCE.config.notifier;
            if (notifier == null) {
                InvokeSourceReporter.reportInvokeSource("6");
            } else {
                notifier.cancel(id, tag);
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it unless start
        // intents are pending.
        return START_NOT_STICKY;
    }
}
