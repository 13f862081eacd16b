/*
 * Runs startup bookkeeping on a task thread. It first syncs the cached notification-permission
 * flag with the system state, refreshing the cache when the flag changed or the last permission
 * report is stale. It then starts the install tracker's init and report tasks if the install
 * reporter is not yet marked started. Finally it sends an app-start behavior event and two
 * measurement events over the Firebase channel.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.Behavior
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.base.report.measurement.ReportChannel
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

class StartupTask3 : Runnable {
    override fun run() {
        val oldValue = PermissionCache.notifyEnabled

        val newPermission1 = System.currentTimeMillis()

        val state = NotificationUtils.getNotificationPermissionState(AppContext2.getContext())
        // A permission state of 1 counts as enabled; every other state counts as disabled.
        val newValue = state == 1

        // A changed flag is stored before the refresh, so the refresh sees the new value.
        if (newValue != PermissionCache.notifyEnabled) {
            PermissionCache.notifyEnabled = newValue
            PermissionCache.refresh()
        } else {
            val lastReport = SettingsStore.lastReportPermissionTime
            // Within an hour of the last report, it refreshes only when no day key was recorded or
            // the day has rolled over. For example, a report at 23:30 checked at 00:10 falls on a
            // new day and refreshes. A report more than an hour old always refreshes.
            if (System.currentTimeMillis() - lastReport < TimeUnit.HOURS.toMillis(1)) {
                val lastDay = TimeUtils2.getDayKey(lastReport)
                if (lastDay.length == 0) {
                    PermissionCache.refresh()
                } else if (lastDay != TimeUtils2.getDayKey(System.currentTimeMillis())) {
                    PermissionCache.refresh()
                }
            } else {
                PermissionCache.refresh()
            }
        }

        val installReporter = InstallReporter.Holder.instance
        val context = AppContext2.getContext()
        // Start the install tracking tasks only once
        if (!installReporter.started) {
            installReporter.started = true
            val installTracker = InstallTracker.Holder.instance
            TaskExecutor.execute(InstallTrackerInitTask(installTracker, context))
            TaskExecutor.execute(InstallTrackerReportTask(installTracker, context))
        }

        BehaviorReporter.report(
            Behavior.APP_START,
            HashMap()
        )
        // Both measurement events use this same single-channel array target.
        val channel = ReportChannel.Firebase
        MeasurementReporter.instance.report(
            "installmayi",
            Collections.emptyMap(),
            arrayOf(channel),
            InstallReportCallback(0)
        )

        MeasurementReporter.instance.report(
            "7day_retention",
            Collections.emptyMap(),
            arrayOf(channel),
            RetentionReportCallback(0)
        )
    }
}
