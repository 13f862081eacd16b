package sg.cymeza.voicechat;

import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

/**
 * Best-effort reset: every exception, including the main-thread guard, is swallowed.
 */
public final class InstanceIdResetTask implements Runnable {
    @Override
    public final void run() {
        try {
            com.google.firebase.iid.z store = FirebaseInstanceId.d;
            FirebaseInstanceId instance = FirebaseInstanceId.getInstance(ContextProvider.getDefault());
            FirebaseInstanceId.x(instance.y);
            // The work below must not run on the main thread. Throwing here jumps to the catch and
            // skips the reset entirely.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            instance.z(instance.u.y());
            synchronized (instance) {
                FirebaseInstanceId.d.x();
            }
        } catch (Exception unused) {
            // failures are ignored
        }
    }
}
