/*
 * Callbacks a notification builder uses to post a notification with a tag, run delayed work,
 * report a failure with code and message, and reach a Context.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;

public interface NotificationHost {
    void showNotification(Notification notification, Object tag);

    void postDelayed(long delayMill, Runnable runnable);

    void reportFailure(NotificationBuilder builder, int errorCode, String errorMessage);

    Context getContext();
}
