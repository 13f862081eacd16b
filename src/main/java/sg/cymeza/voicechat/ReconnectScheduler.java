/*
 * Schedules reconnect attempts in two tiers. The first tier is short delayed posts of the shared
 * ReconnectTask on the daemon handler. The second is a pair of AlarmManager alarms that start the
 * network service with reconnect actions 150 s later. scheduleNext picks the tier from how
 * recently the last fast post ran, and cancelScheduled undoes both tiers. context and
 * reconnectTask must be set before any method runs, because each method dereferences them.
 */
package sg.cymeza.voicechat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public final class ReconnectScheduler implements MarkerInterface6 {
    /**
     * Used to reach AlarmManager and as the owner of every service Intent and PendingIntent.
     */
    public Context context;
    /**
     * Posted on the daemon handler and removed by cancelScheduled. ReconnectTask also removes its
     * own pending posts when it runs.
     */
    public ReconnectTask reconnectTask;
    /**
     * elapsedRealtime of the last 100 ms post. It starts at 0, so within 30 s of device boot even
     * a first non-fast call takes the slower branch.
     */
    public long lastScheduleTime;
    
    /**
     * Synchronized with cancelScheduled on the same monitor. Example: last fast post at elapsed
     * 80000, then a call at 100000 with alive true and fastOnly false. The gap is 20000, which is
     * within 30000, so the task posts after 4000 ms and lastScheduleTime stays 80000. A call at
     * 120000 sees a 40000 gap, posts after 100 ms and records 120000.
     */
    public final synchronized void scheduleNext(boolean alive, boolean fastOnly) {
        SdkLog.debug("ReconnectScheduler", "scheduleNext -> active=" + alive + ", fastOnly=" + fastOnly);
        // Time since boot, so wall-clock changes don't move the 30 s window.
        long currentTimeMillis = SystemClock.elapsedRealtime();

        // A fast retry already ran within the last 30s: retry later if active, otherwise rely on alarms
        if (!fastOnly && currentTimeMillis - this.lastScheduleTime <= 30000) {
            // Neither this branch nor the alarm branch updates lastScheduleTime, so repeated calls
            // keep backing off until 30 s after the last fast post.
            if (alive) {
                SdkHandlers.getDaemonHandler().postDelayed(this.reconnectTask, 4000);
                LogFacade.info("ReconnectScheduler", "schedule short in interval=" + 4000);
            } else {
                this.scheduleAlarm();
            }
        } else {
            // A fastOnly call always lands here, whatever the gap.
            SdkHandlers.getDaemonHandler().postDelayed(this.reconnectTask, 100);
            LogFacade.info("ReconnectScheduler", "schedule short in interval=" + 100);
            // Recording the time here opens the next 30 s window.
            this.lastScheduleTime = currentTimeMillis;
        }
    }

    // Sets both the reconnect and the wakeup alarm 150s ahead
    public final void scheduleAlarm() {
        // A null service class leaves nothing to start, so no alarm is set and nothing is logged.
        Class<?> cls = NetworkExtras.getServiceComponent();
        if (cls == null) {
            return;
        } else {
            long now = SystemClock.elapsedRealtime();
            Context context = this.context;
            // A null AlarmManager is logged, and both alarms are skipped.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            if (alarmManager == null) {
                SdkLog.error("ReconnectScheduler", "scheduleAlarm get AlarmManager failed");
                return;
            } else {
                Intent reconnectIntent = new Intent(context, cls);
                reconnectIntent.setAction(NetworkExtras.ACTION_RECONNECT);
                // Request code 0 and ACTION_RECONNECT identify this PendingIntent. cancelAlarm
                // rebuilds it with the same code, action, class and flags so the system returns a
                // matching one. FLAG_IMMUTABLE is passed from Android 12 on, where a mutability
                // flag is required.
                PendingIntent reconnectOperation = PendingIntent.getService(context, 0, reconnectIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                if (reconnectOperation != null) {
                    long triggerAt = now + 150000;
                    try {
                        // ELAPSED_REALTIME doesn't wake a sleeping device. The alarm is delivered
                        // once the device next wakes.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAt, reconnectOperation);
                        LogFacade.info("ReconnectScheduler", "schedule ACTION_RECONNECT alarm time=" + now + ", interval=" + 150000);
                    } catch (Exception e) {
                        SdkLog.errorWithThrowable("ReconnectScheduler", "alarmMgr#set error.", e);
                    }
                } else {
                    LogFacade.error("ReconnectScheduler", "scheduleAlarm get PendingIntent failed 1");
                }

                Intent wakeupIntent = new Intent(context, cls);
                wakeupIntent.setAction(NetworkExtras.ACTION_RECONNECT_WAKEUP);
                // Request code 1 and the wakeup action keep this PendingIntent separate from the
                // reconnect one, so neither replaces the other.
                PendingIntent wakeupOperation = PendingIntent.getService(context, 1, wakeupIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                if (wakeupOperation != null) {
                    long wakeupTriggerAt = now + 150000;
                    try {
                        // The WAKEUP type wakes the device at the trigger time, so this alarm
                        // fires even while the device sleeps.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, wakeupTriggerAt, wakeupOperation);
                        LogFacade.info("ReconnectScheduler", "schedule ACTION_RECONNECT_WAKEUP alert time=" + now + ", interval=" + 150000);
                    } catch (Exception e) {
                        SdkLog.errorWithThrowable("ReconnectScheduler", "alarmMgr#set error.", e);
                    }

                } else {
                    LogFacade.error("ReconnectScheduler", "scheduleAlarm get PendingIntent failed 2");
                }

            }
        }
    }

    public final synchronized void cancelScheduled() {
        // Removes every pending post of reconnectTask, then clears both alarms.
        SdkHandlers.getDaemonHandler().removeCallbacks(this.reconnectTask);
        this.cancelAlarm();
    }

    /**
     * Uses the same early exits as scheduleAlarm: with no service class or no AlarmManager,
     * nothing is cancelled.
     */
    public final void cancelAlarm() {
        Class<?> cls = NetworkExtras.getServiceComponent();
        if (cls == null) {
            return;
        } else {
            Context context = this.context;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            if (alarmManager == null) {
                SdkLog.error("ReconnectScheduler", "cancelAlarm get AlarmManager failed");
                return;
            } else {
                Intent reconnectIntent = new Intent(context, cls);
                reconnectIntent.setAction(NetworkExtras.ACTION_RECONNECT);
                int sdkInt = Build.VERSION.SDK_INT;
                // Request code 0, the action and the flags must match scheduleAlarm's. A different
                // value yields a PendingIntent that cancels nothing.
                PendingIntent reconnectOperation = PendingIntent.getService(context, 0, reconnectIntent, sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                if (reconnectOperation != null) {
                    // Each cancel is tried on its own, so a failure on the first still lets the
                    // second run.
                    try {
                        alarmManager.cancel(reconnectOperation);
                        LogFacade.info("ReconnectScheduler", "cancel ACTION_RECONNECT alarm");
                    } catch (Exception e) {
                        LogFacade.warn("ReconnectScheduler", "cancel ACTION_RECONNECT_WAKEUP alarm error.", e);
                    }
                } else {
                    LogFacade.error("ReconnectScheduler", "cancelAlarm get PendingIntent failed 1");
                }

                Intent wakeupIntent = new Intent(context, cls);
                wakeupIntent.setAction(NetworkExtras.ACTION_RECONNECT_WAKEUP);
                // Request code 1 and the wakeup action match the second alarm that scheduleAlarm
                // sets.
                PendingIntent wakeupOperation = PendingIntent.getService(context, 1, wakeupIntent, sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                if (wakeupOperation != null) {
                    try {
                        alarmManager.cancel(wakeupOperation);
                        LogFacade.info("ReconnectScheduler", "cancel ACTION_RECONNECT_WAKEUP alarm");
                    } catch (Exception e) {
                        LogFacade.warn("ReconnectScheduler", "cancel ACTION_RECONNECT_WAKEUP alarm error.", e);
                    }

                } else {
                    LogFacade.error("ReconnectScheduler", "cancelAlarm get PendingIntent failed 2");
                }

            }
        }
    }
}
