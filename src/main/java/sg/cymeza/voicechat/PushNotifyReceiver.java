/*
 * On ACTION_USER_PRESENT, when no activity is visible, decides whether to post the helper's
 * pending push notification. It first checks the helper's recent-notification list under the
 * helper's lock. It then reads a stored head-up show record: a hyphen-separated string whose first
 * field is a show time and whose third field is another time. The show runnable is posted after 5
 * seconds, replacing any pending post, unless the list is empty, the first time is within 4 hours,
 * or the third time is non-zero and within 24 hours.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class PushNotifyReceiver extends BroadcastReceiver {
    public final HeadUpNotificationManager helper;

    public PushNotifyReceiver(HeadUpNotificationManager helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with no action, or with any action other than user present, are ignored.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            HeadUpNotificationManager helper = this.helper;
            LogFacade.info("PushDialogAndNotificationUtils", "onUserPresent");
            // When an activity is visible, the method returns without logging or posting anything.
            if (CompatBaseActivity.hasVisibleActivities()) {
                return;
            }
            // Posts the pending push notification unless a head-up notification was shown recently
            matchCheck:
            {
                // The lock is held only for the emptiness check and is released before the
                // preferences are read.
                synchronized (helper.lock) {
                    if (CollectionUtils.isEmpty(helper.notifications)) {
                        LogFacade.info("PushDialogAndNotificationUtils",
                                "hasMatchHeadUpNotification mRecentNotifyList is empty");
                        break matchCheck;
                    }
                }
                String records = PrefsStore.get("app_status").getString("key_head_up_notification_show_records", null);
                LogFacade.info("PushDialogAndNotificationUtils", "hasMatchHeadUpNotification records = " + records);
                // With no stored record, nothing restricts posting, so the notification is posted.
                if (TextUtils.isEmpty(records)) {
                    LogFacade.info("PushDialogAndNotificationUtils", "checkShowPushNotification has notification");
                    ThreadUtils2.removeCallbacks(helper.showRunnable);
                    ThreadUtils2.postDelayed(helper.showRunnable, 5000L);
                    return;
                }
                // split drops trailing empty strings: a record of only hyphens gives an empty
                // array, and "A-B" gives two parts, so the 24 hour rule is skipped for it.
                String[] parts = records.split("-");
                if (ArrayUtils.isEmptyArray(parts)) {
                    LogFacade.info("PushDialogAndNotificationUtils", "checkShowPushNotification has notification");
                    ThreadUtils2.removeCallbacks(helper.showRunnable);
                    ThreadUtils2.postDelayed(helper.showRunnable, 5000L);
                    return;
                }
                // If parsing yields Long.MIN_VALUE, the subtraction below overflows to a negative
                // number, so the record counts as shown within 4 hours and nothing is posted.
                long shownAt = NumberUtils.parseLong(Long.MIN_VALUE, parts[0]);
                // 14400000 ms is 4 hours, and 86400000 ms below is 24 hours.
                if (System.currentTimeMillis() - shownAt < 14400000L) {
                    LogFacade.info("PushDialogAndNotificationUtils", "hasMatchHeadUpNotification show in 4h");
                } else {
                    long lastShownAt;
                    // lastShownAt is parsed only when a third part exists, because ||
                    // short-circuits. A zero there counts as no recorded time, so the notification
                    // is posted.
                    if (parts.length < 3 || (lastShownAt = NumberUtils.parseLong(Long.MIN_VALUE, parts[2])) == 0L
                            || System.currentTimeMillis() - lastShownAt >= 86400000L) {
                        LogFacade.info("PushDialogAndNotificationUtils", "checkShowPushNotification has notification");
                        ThreadUtils2.removeCallbacks(helper.showRunnable);
                        ThreadUtils2.postDelayed(helper.showRunnable, 5000L);
                        return;
                    }
                }
            }
            // This is reached when the list is empty, when the first time is within 4 hours, or
            // when the third time is within 24 hours.
            LogFacade.info("PushDialogAndNotificationUtils", "checkShowPushNotification has not MatchHeadUpNotification");
        }
    }
}
