/*
 * Makes the owner's media service a foreground service using the given notification and id. It
 * acts only when owner.yyMedia exists and isServiceOk() returns true, and then sets
 * owner.pendingUnmute. Any Exception is logged together with notifyId instead of escaping run.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.os.Build;

public final class ForegroundNotifier implements Runnable {

    public final AudioEngineImpl owner;
    public final Notification notification;
    public final int notifyId;

    public ForegroundNotifier(AudioEngineImpl owner, int notifyId, Notification notification) {
        this.owner = owner;
        this.notifyId = notifyId;
        this.notification = notification;
    }


    @Override
    public void run() {
        AudioEngineImpl owner = this.owner;
        int notifyId = this.notifyId;
        Notification notification = this.notification;

        try {
            // Does nothing unless yyMedia exists and its media service is bound.
            if (owner.yyMedia != null && owner.yyMedia.isServiceOk()) {
                int foregroundType;
                // On Android 14 (API 34, UPSIDE_DOWN_CAKE) and later the foreground type passed is
                // 128; earlier versions pass 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    foregroundType = 128;
                } else {
                    foregroundType = 0;
                }

                if (owner.yyMedia != null)
                    owner.yyMedia.startServiceForeground(notifyId, foregroundType, notification);

                // Not reached when startServiceForeground throws, so a failed start leaves
                // pendingUnmute unchanged.
                owner.pendingUnmute = true;
            }
        } catch (Exception e) {
            // The exception is logged under AudioEngineImpl.TAG and is not rethrown.
            String message = StringJoiner.joinWithInt("startServiceForeGround() called with: notifyId = [", notifyId, "]");
            YYLog.errorWithThrowable(AudioEngineImpl.TAG, message, e);
        }
    }
}
