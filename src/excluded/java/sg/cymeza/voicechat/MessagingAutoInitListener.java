/*
 * Reacts to each messaging result by consulting the wrapped FirebaseMessaging callback: when its
 * y() check passes, a() runs on the callback's outer instance.
 */
package sg.cymeza.voicechat;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingAutoInitListener
        implements ResultListener9 {
    public final FirebaseMessaging.z messagingCallback;

    @Override
    public final void onResult(MessagingResult fv) {
        FirebaseMessaging.z autoInit = messagingCallback;

        // The incoming result itself is never read; only y() decides whether a() runs.
        if (autoInit.y()) {
            com.google.firebase.messaging.z store = FirebaseMessaging.f;
            autoInit.this$0.a();
        }
    }

    public MessagingAutoInitListener(FirebaseMessaging.z callback) {
        messagingCallback = callback;
    }
}
