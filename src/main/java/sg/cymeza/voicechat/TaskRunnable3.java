package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;



/**
 * One runnable for several tasks, chosen by kind. first and second are cast per kind, so a
 * mismatched pair throws ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {

    public final Object first;
    public final int kind;
    public final Object second;

    public TaskRunnable3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 2 were copies of CameraX (Camera2CameraControl options, encoder format)
            // and Facebook SDK (fetched app settings) internals that nothing in the project
            // posts; they are left to the libraries.
            // Any other kind creates the given notification channel.
            default:
                ((NotificationManager) this.first).createNotificationChannel((NotificationChannel) this.second);
                return;
        }
    }
}
