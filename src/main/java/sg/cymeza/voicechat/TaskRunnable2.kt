package sg.cymeza.voicechat

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.camera.core.impl.SessionConfig

/**
 * kind selects the branch, and target and argument are cast to that branch's types, so a mismatch
 * throws ClassCastException.
 */
internal class TaskRunnable2(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SessionConfig.ErrorListener).onError(
                argument as SessionConfig,
                SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
            )

            // Registers the notification channel with the manager.
            else -> (target as NotificationManager).createNotificationChannel(argument as NotificationChannel)
        }
    }
}
