/*
 * On success, the result is taken as a TopicsSyncer, and a sync is started with no delay when a
 * pending topic operation exists, firebaseMessaging.a.y() is true and no sync is already running.
 */
package sg.cymeza.voicechat;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenListener implements SuccessCallback {
    public final FirebaseMessaging messaging;

    public FirebaseTokenListener(FirebaseMessaging messaging) {
        super();
        this.messaging = messaging;
    }

    @Override
    public final void onSuccess(Object o) {
        FirebaseMessaging firebaseMessaging = this.messaging;
        TopicsSyncer syncer = (TopicsSyncer)o;
        if(firebaseMessaging.a.y() && syncer.store.peekNextOperation() != null) {
            boolean syncing = false;
            // The syncing flag is read under the syncer's own lock, and scheduleSync is called
            // only after that lock is released.
            synchronized(syncer) {
                if(syncer.syncing) {
                    syncing = true;
                }
            }

            if(!syncing) {
                syncer.scheduleSync(0L);
            }
        }
    }
}
