/*
 * Queues head-up notifications for gift pushes and posts them with reporting.
 * addHeadUpNotification accepts only large, mid or small gift codes and skips exact duplicates. It
 * prepends new notices, so the list runs newest first, and then prunes the list. Both instance
 * methods share the list under lock. The static showNotification posts a single notice through
 * PushNotificationManager, reports it and records when it was shown.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.BlastGiftHelper;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class HeadUpNotificationManager {

    /**
     * Class-holder singleton: INSTANCE is created on first use of Holder, and JVM class
     * initialization makes that thread-safe.
     */
    public static final class Holder {
        public static final HeadUpNotificationManager INSTANCE = new HeadUpNotificationManager();
    }
    public final ArrayList<PendingNotice> notifications = new ArrayList<>();
    public final Object lock = new Object();
    public final Runnable showRunnable = new PushNotificationRunnable(this);

    public static void showNotification(PendingNotice pendingNotice) {
        final Intent intent = pendingNotice.intent;
        // A notice with no intent or no builder is silently not shown.
        if (intent == null) {
            return;
        }
        final NotificationBuilder message = pendingNotice.state;
        if (message == null) {
            return;
        }
        intent.putExtra("extra_from_show_type", 3);
        // The notice type is used as the request code, so notices of different types get separate
        // PendingIntents.
        message.contentIntent = PendingIntent.getActivity(AppContext2.get(),
                pendingNotice.type, intent, 1275068416);
        message.visibility = 2;
        message.vibrate = new long[]{0, 0};

        int code = pendingNotice.code;
        // Code 2 times out after 12 hours (1000 * 60 * 60 * 12 = 43,200,000 ms) and is marked as
        // the group summary.
        if (code == 2) {
            message.timeoutAfter = 1000L * 60 * 60 * 12;
            message.groupSummary = true;
        }

        PushNotificationManager.setDeleteIntent(AppContext2.get(), pendingNotice.type, code,
                pendingNotice.message, message);
        PushNotificationManager.Holder.INSTANCE.finalNotify(pendingNotice.message, code, message,
                pendingNotice.title, false, null, false);
        // Push metadata is read back from the intent extras. The push type defaults to 100 and the
        // rest default to 0; a missing data URI is reported as an empty string.
        int pushType = intent.getIntExtra("extra_push_type", 100);
        int pushMsgType = intent.getIntExtra("extra_push_msg_type", 0);
        long pushTxtType = intent.getLongExtra("extra_push_txt_type", 0);
        long pushMsgSeq = intent.getLongExtra("extra_push_msg_seq", 0);
        int pushToUid = intent.getIntExtra("extra_push_to_uid", 0);
        PushReporter.report(pushToUid, pushMsgSeq, pushMsgType, pushTxtType, pushType,
                intent.getData() != null ? intent.getData().toString() : "",
                5, false, 3, "", 0, "", "", false, null);
        // The show history is a dash-joined list of timestamps, newest first, with at most three
        // entries. For example, stored 300-200-100 at time 400 becomes 400-300-200.
        StringBuilder curShowRecords = new StringBuilder("" + System.currentTimeMillis());
        String records = MMKVFactory.getPrefs("app_status")
                .getString("key_head_up_notification_show_records", null);
        if (!TextUtils.isEmpty(records)) {
            String[] recordArray = records.split("-");
            if (!FirebaseReporter.isEmptyArray(recordArray)) {
                for (int i = 0; i < recordArray.length && i < 2; i++) {
                    curShowRecords.append("-").append(recordArray[i]);
                }
            }
        }
        MMKVFactory.getPrefs("app_status").edit()
                .putString("key_head_up_notification_show_records", curShowRecords.toString()).apply();
        LogFacade.info("PushDialogAndNotificationUtils", "showPushNotificationRunnable end");
    }

    /**
     * Collects notices to delete under the lock, then removes them one at a time, taking the lock
     * for each removal.
     */
    public void removeExpiredNotifications() {
        ArrayList<PendingNotice> deleteList = new ArrayList<>();
        synchronized (lock) {
            // 同一时间相同的礼物推送通知之展示一个
            boolean hadMidOrLargeGiftNoteShow = false;
            boolean hadSmallGiftNoteShow = false;
            // Example, newest first: mid gift at 10 min, large at 20 min, small at 2 h, non-gift
            // at 6 min. The mid and small are kept; the large and non-gift are deleted.
            for (PendingNotice notice : this.notifications) {
                if (notice == null) {
                    continue;
                }
                long showTime = SystemClock.elapsedRealtime() - notice.startTime;
                // Notices up to 300,000 ms old are kept and do not count toward the one-per-kind
                // limit below.
                if (showTime <= 5 * 60 * 1000) {
                    continue;
                }
                // The first mid or large notice under an hour old is kept and sets the flag. Every
                // later notice of that kind is deleted, and so is any that is an hour old or more.
                // Small gifts follow the same rule with a four-hour limit. All other codes are
                // deleted here.
                if (BlastGiftHelper.isMidGiftType(notice.code)
                        || BlastGiftHelper.isLargeGiftType(notice.code)) {
                    if (hadMidOrLargeGiftNoteShow) {
                        deleteList.add(notice);
                    }
                    if (showTime < 60 * 60 * 1000) {
                        hadMidOrLargeGiftNoteShow = true;
                        continue;
                    }
                    deleteList.add(notice);
                } else if (BlastGiftHelper.isSmallGiftType(notice.code)) {
                    if (hadSmallGiftNoteShow) {
                        deleteList.add(notice);
                    }
                    if (showTime < 4 * 60 * 60 * 1000) {
                        hadSmallGiftNoteShow = true;
                        continue;
                    }
                    deleteList.add(notice);
                } else {
                    deleteList.add(notice);
                }
            }
        }
        for (PendingNotice notice : deleteList) {
            synchronized (lock) {
                this.notifications.remove(notice);
            }
            LogFacade.info("PushDialogAndNotificationUtils",
                    "checkAndDeleteUselessNotification remove " + notice.code + "," + notice.message);
        }
    }

    public void addHeadUpNotification(final NotificationBuilder message, final Intent intent, final String messageText,
                                      final int code, final String title, final int type) {
        if (!BlastGiftHelper.isLargeGiftType(code)
                && !BlastGiftHelper.isMidGiftType(code)
                && !BlastGiftHelper.isSmallGiftType(code)) {
            return;
        }

        // 排重
        synchronized (lock) {
            for (PendingNotice notice : notifications) {
                if (notice == null) {
                    continue;
                }
                // TextUtils.equals treats two null texts as equal. A duplicate returns before any
                // pruning runs.
                if (notice.code == code && TextUtils.equals(notice.message, messageText)) {
                    return;
                }
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            PendingNotice notice = new PendingNotice();
            notice.state = message;
            notice.intent = intent;
            notice.code = code;
            notice.message = messageText;
            notice.title = title;
            notice.type = type;
            notice.startTime = elapsedRealtime;
            // Inserting at index 0 keeps the list newest first, which the pruning order relies on.
            notifications.add(0, notice);
        }

        LogFacade.debug("PushDialogAndNotificationUtils", "addHeadUpNotification add one "
                + code + ", " + messageText + " stack=" + Log.getStackTraceString(new Throwable()));

        removeExpiredNotifications();
    }

}
