package sg.cymeza.voicechat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Best-effort reset of the FCM instance id (so a new token follows): every exception, including
 * the main-thread guard of deleteInstanceId, is swallowed.
 */
public final class InstanceIdResetTask implements Runnable {
    @Override
    public final void run() {
        try {
            // deleteInstanceId throws IOException("MAIN_THREAD") on the main thread and then resets nothing.
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).deleteInstanceId();
        } catch (Exception unused) {
            // failures are ignored
        }
    }
}
