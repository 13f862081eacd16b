package sg.cymeza.voicechat

import android.content.Context
import com.facebook.internal.FetchedAppSettingsManager

/**
 * Runs for an activity event stamped with timestamp in milliseconds and decides whether the shared
 * SessionTracker session goes on or restarts. With no session, it creates one and reports a start.
 * A gap longer than the inactivity threshold ends the old session and starts a new one. Every path
 * then stamps the session with this timestamp.
 */
class SessionTimeoutTask(val timestamp: Long, val appContext: Context, val activityName: String) : Runnable {
    override fun run() {
        val lastTime = SessionTracker.session?.lastTime
        if (SessionTracker.session == null) {
            SessionTracker.session = SessionInfo(timestamp, null)
            SessionReporter.start(activityName, SessionTracker.sessionKey, appContext)
        } else if (lastTime != null) {
            val timeSinceLastEvent = timestamp - lastTime
            // The threshold is in seconds and falls back to 60 when no app settings are fetched.
            val inactivityThresholdSeconds = FetchedAppSettingsManager.y(AppContextHolder3.getAppId())?.featureFlags ?: 60
            // With lastTime 1000 and timestamp 62000, the gap is 61000 ms, which is over 60000, so
            // the session restarts.
            if (timeSinceLastEvent > inactivityThresholdSeconds * 1000) {
                SessionReporter.end(activityName, SessionTracker.session, SessionTracker.sessionKey)
                SessionReporter.start(activityName, SessionTracker.sessionKey, appContext)
                SessionTracker.session = SessionInfo(timestamp, null)
            } else if (timeSinceLastEvent > 1000) {
                SessionTracker.session?.let { it.eventCount++ }
            }
        }
        SessionTracker.session?.lastTime = timestamp
        SessionTracker.session?.touch()
    }
}
