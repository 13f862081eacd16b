package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Contract for posting, showing, scheduling and removing notifications, and for updating badge
 * counts.
 */
public interface NotificationCallback {
    void handleIntent(Intent intent);

    void onCancel();

    void onClear();

    void postNotification(String tag, int iconResourceId, Notification notification, String title, boolean flag);

    void setEnabled(Context context, boolean enabled);

    void showNotification(Context context, int id, int type, String content, NotificationBuilder notificationBuilder);

    void showFullNotification(String key, NotificationBuilder notificationBuilder, Intent intent, String title, int id, String content, String extra, Bitmap bitmap, long time, int type, String source);

    void showNotificationWithIntent(String key, NotificationBuilder notificationBuilder, Intent intent, int id, long time, Bitmap bitmap);

    void dismiss(int iconResourceId, String source);

    void cancelNotification(String title);

    void release();

    void scheduleReminder(int type, long startTime, int count, long endTime, int id, String key, int flags, String extra, boolean enabled);

    void updateBadge(int count, int type, String key);

    /** Reports that a push notification was opened through its deep link. */
    void onPushDeepLink(int toUid, long seq, int msgType, long txtType, int pushType, String uri, int showType, String specialFollow, boolean isResend);
}
