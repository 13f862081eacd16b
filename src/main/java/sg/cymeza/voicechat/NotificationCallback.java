package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Contract of the push channel: posting, showing and removing notifications, handing push payloads
 * on, and the push registration hooks.
 */
public interface NotificationCallback {
    void handleIntent(Intent intent);

    void onCancel();

    void onReset();

    void postNotification(String tag, int iconResourceId, Notification notification, String title, boolean flag);

    void show(Context context, boolean enabled);

    void beforeNotify(Context context, int id, int type, String content, NotificationBuilder notificationBuilder);

    void notifyNormal(String key, NotificationBuilder notificationBuilder, Intent intent, String title, int id, String content, String extra, Bitmap bitmap, long time, int type, String source);

    void notifyMediaStyle(String key, NotificationBuilder notificationBuilder, Intent intent, int id, long time, Bitmap bitmap);

    void dismiss(int iconResourceId, String source);

    void enableFcmPush(String token);

    void registerUserPresent();

    void dispatchPayload(int uid, int type, String content);

    /** Reports that a push notification was opened through its deep link. */
    void onPushDeepLink(int toUid, long seq, int msgType, long txtType, int pushType, String uri, int showType, String specialFollow, boolean isResend);
}
