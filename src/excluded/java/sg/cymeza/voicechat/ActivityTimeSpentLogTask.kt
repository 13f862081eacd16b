/*
 * Records how long an activity was shown and keeps the app session alive across it. run first
 * makes sure AppLifecycleTracker has a current session and stamps its last event time with
 * startTime. When no activity is in the foreground, it then schedules a SessionTimeoutTask on the
 * tracker's single-thread executor and keeps its future under currentFutureLock. Finally it
 * derives whole seconds since currentActivityAppearTime, logs them as a time-spent event when app
 * settings allow automatic logging, and stores the session.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ActivityTimeSpentLogTask(val startTime: Long, val activityName: String) :
    Runnable {
    override fun run() {

        if (AppLifecycleTracker.currentSession == null) {
            AppLifecycleTracker.currentSession = SessionInfo(startTime, null)
        }

        AppLifecycleTracker.currentSession?.lastEventTime = startTime
        // The timeout is armed only when the foreground count is zero or less. Its delay is the
        // settings' sessionTimeoutInSeconds, or 60 seconds when no settings are cached.
        if (AppLifecycleTracker.foregroundActivityCount.get() <= 0) {
            val logTimeSpentTask = SessionTimeoutTask(startTime, activityName)
            synchronized(AppLifecycleTracker.currentFutureLock) {
                val scheduledExecutorService: ScheduledExecutorService = AppLifecycleTracker.singleThreadExecutor
                val settings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(SdkSettings.applicationId())
                AppLifecycleTracker.currentFuture = scheduledExecutorService.schedule(
                    logTimeSpentTask,
                    (settings?.sessionTimeoutInSeconds ?: 60).toLong(),
                    TimeUnit.SECONDS
                )
            }
        }

        val lastResumeTime = AppLifecycleTracker.currentActivityAppearTime

        // Integer division truncates: a startTime of 125000 with a lastResumeTime of 120500 gives
        // 4 seconds. A non-positive appear time gives 0, which skips logging below.
        val timeSpentSeconds =
            if (lastResumeTime > 0L) (startTime - lastResumeTime) / 1000 else 0L

        val context = SdkSettings.applicationContext()
        val settings = FetchedAppSettingsManager.queryAppSettings(SdkSettings.applicationId(), false)
        if (settings != null && settings.automaticLoggingEnabled && timeSpentSeconds > 0) {

            val updateEventFacade = EventReporter(context, null)

            val bundle = Bundle(1).apply {
                putCharSequence("fb_aa_time_spent_view_name", activityName)
            }

            val seconds = timeSpentSeconds.toDouble()
            if (AutoLogSettings.isEnabled() && !CrashShieldUtil.isShielded(updateEventFacade)) {
                try {
                    updateEventFacade.logEvent(
                        "fb_aa_time_spent_on_view",
                        seconds,
                        bundle,
                        false,
                        AppLifecycleTracker.currentSessionId()
                    )
                } catch (throwable: Throwable) {
                    CrashShieldUtil.recordCrash(throwable, updateEventFacade)
                }
            }

        }

        AppLifecycleTracker.currentSession?.store()

    }
}
