/*
 * Reports the notification permission state at most once per calendar day and reschedules itself,
 * also sending a per-user permission summary at most every 8 hours. A call first checks the stored
 * last report time. If the last report was under 24 hours ago and on the same day, the call only
 * sets up another check and returns. Otherwise it reports, stores the time and sets up the next
 * check a full day later.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.internal.util.ScalarSynchronousObservable;

public final class NotificationChecker {
    public static void checkNotificationEnabled(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Defaults to 0 when nothing is stored, so the first call sees a huge elapsed value and
        // reports at once.
        long lastReportTime = MMKVFactory.getPrefs("app_status").getLong("last_notification_report_time", 0L);
        long elapsed = currentTimeMillis - lastReportTime;
        // Under 24 hours (86400000 ms) since the last report; a negative elapsed value from a
        // clock set back also lands here.
        if (elapsed < 86400000L) {
            if (currentTimeMillis < lastReportTime) {
                Log.i("NotificationChecker", "current time should larger than last time ");
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTimeMillis);
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(lastReportTime);
            // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, so waiting happens only
            // on the same calendar day; 23:00 then 01:00 is 2 hours apart but on different days,
            // so the report goes ahead.
            if (now.get(5) == last.get(5) && now.get(2) == last.get(2) && now.get(1) == last.get(1)) {
                Integer num = 1;
                // E.g. last report 09:00 and now 15:00 give 86400000 − 21600000 = 64800000 ms (18
                // hours) for TimeoutOperator2; when the value comes through, the check runs again.
                rx.Observable delayed = new ScalarSynchronousObservable(num).w(new TimeoutOperator2(86400000L - elapsed, TimeUnit.MILLISECONDS, SchedulerProvider.getInstance().scheduler));
                delayed.subscribe(new Action1() {
                    @Override
                    public final void call(Object obj) {
                        Integer value = (Integer) obj;
                        NotificationChecker.checkNotificationEnabled(context);
                    }
                }, new Action1() {
                    @Override
                    public final void call(Object obj) {
                        Throwable th = (Throwable) obj;
                        Log.e("NotificationChecker", "checkNotificationEnabled error");
                    }
                });
                // Returning here skips both reports and leaves the stored time unchanged.
                return;
            }
        }
        int notificationPermissionState = NotificationUtils.getNotificationPermissionState(context);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("notification_enabled", String.valueOf(notificationPermissionState));
        ((HamoStatisManager.SingletonHolder) null).INSTANCE.reportEvent("0301017", hashMap);
        boolean permissionsEnabled = PermissionUtils.enabled;
        long reportTime = System.currentTimeMillis();
        Context appContext = AppContext.context;
        // The key carries the current user id, so each user has its own 8-hour (28800000 ms)
        // window; Math.abs treats a clock moved back like one moved forward.
        if (Math.abs(reportTime - MMKVFactory.getPrefs("app_status").getLong("last_permission_report_time" + CurrentUser.INSTANCE.getId(), 0L))
                >= 28800000L) {
            MMKVFactory.getPrefs("app_status").edit().putLong("last_permission_report_time" + CurrentUser.INSTANCE.getId(), reportTime).apply();
            StringBuilder builder = StringBuilderPool.obtain();
            int notificationState = NotificationUtils.getNotificationPermissionState(AppContext.get());
            // Builds six digits: notifications (1 on, 0 for -1, else 2), location, contacts,
            // camera, microphone, SMS. E.g. notifications on, contacts and camera granted, others
            // not gives "101100".
            builder.append(notificationState == 1 ? "1" : notificationState == -1 ? "0" : "2");
            builder.append(LocationPermission.isGranted() ? "1" : "0");
            // Any one of the contacts or accounts permissions makes this digit 1, as does any SMS,
            // MMS or WAP permission below.
            builder.append(!PermissionUtils.hasPermission("android.permission.READ_CONTACTS") && !PermissionUtils.hasPermission("android.permission.WRITE_CONTACTS")
                    && !PermissionUtils.hasPermission("android.permission.GET_ACCOUNTS") ? "0" : "1");
            builder.append(PermissionUtils.hasPermission("android.permission.CAMERA") ? "1" : "0");
            builder.append(PermissionUtils.hasPermission("android.permission.RECORD_AUDIO") ? "1" : "0");
            builder.append(!PermissionUtils.hasPermission("android.permission.RECEIVE_SMS") && !PermissionUtils.hasPermission("android.permission.SEND_SMS")
                    && !PermissionUtils.hasPermission("android.permission.READ_SMS") && !PermissionUtils.hasPermission("android.permission.RECEIVE_WAP_PUSH")
                    && !PermissionUtils.hasPermission("android.permission.RECEIVE_MMS") ? "0" : "1");
            LogFacade.debug("PermissionReport", "reportCheckPermission:" + builder.toString());
            StatEvent event = StatEventFactory.create(25);
            event.put("state", builder.toString());
            event.report("011904001");
        }
        // Stores the time read at the start of the call, not reportTime, then sets up the next
        // check 24 hours on.
        MMKVFactory.getPrefs("app_status").edit().putLong("last_notification_report_time", currentTimeMillis).apply();
        Integer num = 1;
        rx.Observable delayed = new ScalarSynchronousObservable(num).w(new TimeoutOperator2(86400000L, TimeUnit.MILLISECONDS, SchedulerProvider.getInstance().scheduler));
        delayed.subscribe(new Action1() {
            @Override
            public final void call(Object obj) {
                Integer value = (Integer) obj;
                NotificationChecker.checkNotificationEnabled(context);
            }
        }, new Action1() {
            @Override
            public final void call(Object obj) {
                Throwable th = (Throwable) obj;
                Log.e("NotificationChecker", "checkNotificationEnabled error");
            }
        });
    }
}
