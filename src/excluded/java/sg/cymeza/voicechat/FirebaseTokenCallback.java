package sg.cymeza.voicechat;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenCallback implements AsyncStringSource.Listener {
    public final FirebaseMessaging messaging;

    public FirebaseTokenCallback(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }

    /**
     * Hands every changed token to the FirebaseMessaging instance given at construction.
     */
    @Override
    public final void onTokenChanged(String token) {
        com.google.firebase.messaging.z store = FirebaseMessaging.f;
        this.messaging.v(token);
    }
}
