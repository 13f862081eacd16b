/*
 * Schedules two starts of the keep-alive service, about five and ten minutes ahead. Each is built
 * and set independently, with its own request code and error handling, so a failure of one doesn't
 * stop the other. Both outcomes are logged together at the end.
 */
package sg.cymeza.voicechat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public final class AlarmScheduler2 implements AlarmScheduler
{

    public final Context context;

    public AlarmScheduler2(Context context) {
        this.context = context;
    }

    // 分别在 5 分钟和 10 分钟后设置闹钟再次唤起该服务
    public final void scheduleDoubleInsuranceAlarm() {
        // With no service class there is nothing to start, so no alarm is set and nothing is
        // logged.
        Class serviceComponent = NetworkExtras.getServiceComponent();
        if (serviceComponent == null) {
            return;
        }
        Context context = this.context;
        // "alarm" is the value of Context.ALARM_SERVICE; a null manager is logged and ends the
        // call before any alarm is set.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (alarmManager == null) {
            LogFacade.error(
                    "NetworkExtras_XLOG",
                    "AlarmService is null when setNextAlarmDoubleInsurance"
            );
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Times use the elapsedRealtime clock in milliseconds. With elapsedRealtime at 1,000,000,
        // the first trigger is 1,300,000 (five minutes on) and the second, below, is 1,600,000
        // (ten minutes on).
        long firstTime = 300000 + elapsedRealtime;
        Intent intent = new Intent(
                context,
                serviceComponent
        );
        intent.setAction(
                NetworkExtras.ACTION_KEEPALIVE
        );
        intent.setPackage(
                context.getPackageName()
        );
        intent.putExtra(
                "requestCode",
                0
        );
        // The scheduled trigger time travels along as oriTime, and requestCode mirrors the
        // PendingIntent request code.
        intent.putExtra(
                "oriTime",
                firstTime
        );

        boolean firstScheduled;
        try {
            // Request codes 0 and 1 keep the two PendingIntents apart. The intents differ only in
            // extras, which PendingIntent matching ignores, so a shared code would make the second
            // replace the first.
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    0,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
            );
            // Alarm type 3 is AlarmManager.ELAPSED_REALTIME, which matches the elapsedRealtime
            // base of the times; this first alarm uses set, whose delivery the system may defer.
            if (pendingIntent != null) {
                // 5 分钟后唤醒
                alarmManager.set(
                        3,
                        firstTime,
                        pendingIntent
                );
                firstScheduled = true;
            } else {
                firstScheduled = false;
            }
        } catch (Exception e) {
            // A failure here only marks the first alarm as unscheduled; the second is still
            // attempted.
            LogFacade.error(
                    "NetworkExtras_XLOG",
                    "setNextAlarmDoubleInsurance set got Exception " + e.getMessage()
            );
            firstScheduled = false;
        }
        long secondTime = elapsedRealtime + 600000;
        Intent intent2 = new Intent(
                context,
                serviceComponent
        );
        intent2.setAction(
                NetworkExtras.ACTION_KEEPALIVE
        );
        intent2.setPackage(
                context.getPackageName()
        );
        intent2.putExtra(
                "requestCode",
                1
        );
        intent2.putExtra(
                "oriTime",
                secondTime
        );

        boolean secondScheduled;
        try {
            // From API 31 a mutability flag is required. 67108864 is FLAG_IMMUTABLE, and earlier
            // levels pass only FLAG_UPDATE_CURRENT, which refreshes the oriTime extra.
            PendingIntent pendingIntent2 = PendingIntent.getService(
                    context,
                    1,
                    intent2,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
            );
            // The second alarm uses setExact, so it isn't deferred the way the set call above may
            // be.
            if (pendingIntent2 != null) {
                // 10 分钟后唤醒
                alarmManager.setExact(
                        3,
                        secondTime,
                        pendingIntent2
                );
                secondScheduled = true;
            } else {
                secondScheduled = false;
            }
        } catch (Exception e) {
            LogFacade.error(
                    "NetworkExtras_XLOG",
                    "setNextAlarmDoubleInsurance setExact got Exception " + e.getMessage()
            );
            secondScheduled = false;
        }
        StringBuilder sb = new StringBuilder(
                "register alarm double insurance in "
        );
        sb.append(firstTime);
        sb.append("(");
        sb.append(firstScheduled);
        // Both trigger times and their true/false outcomes go into a single info line, whichever
        // alarms succeeded.
        FragmentViewModelUtils.appendLabeled(
                sb,
                ") and in ",
                secondTime,
                "("
        );
        sb.append(secondScheduled);
        sb.append(")");
        LogFacade.info(
                "NetworkExtras",
                sb.toString()
        );
    }
}
