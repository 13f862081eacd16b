/*
 * Runs one deferred job chosen by kind: a surface-reset error for a camera session, the pending
 * room entry of a live audience activity, saved-file notifications, channel registration, or a
 * focus change on a dialog window.
 */
package sg.cymeza.voicechat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle
import android.view.WindowManager
import androidx.camera.core.impl.SessionConfig
import java.io.File
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity

/**
 * kind selects the branch, and target and argument are cast to that branch's types, so a mismatch
 * throws ClassCastException.
 */
internal class TaskRunnable2(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Reports SESSION_ERROR_SURFACE_NEEDS_RESET for the given session to its error
            // listener.
            0 -> (target as SessionConfig.ErrorListener).onError(
                argument as SessionConfig,
                SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
            )

            4 -> {
                val liveVideoAudienceActivity = target as LiveVideoAudienceActivity
                // The deferred room entry of onPreCreate, run once the session models are ready.
                liveVideoAudienceActivity.getCommonComponent().preTriggerEnterRoom2(argument as Bundle?)
            }

            5 -> {
                val savedFileTask = target as SavedFileTask
                val file = argument as File
                // Every listener of the task's source is told about the saved file, in iteration
                // order.
                val it = savedFileTask.source.listeners.iterator()
                while (it.hasNext()) {
                    it.next().onFileSaved(file)
                }
            }

            else -> {
                // Registers the notification channel with the manager (kind 2).
                if (target is NotificationManager) {
                    target.createNotificationChannel(argument as NotificationChannel)
                    return
                }
                // Any target that is not a NotificationManager must be a DialogHolder2.
                val holder = target as DialogHolder2
                // Only on long screens, and only when the dialog is showing with a window,
                // FLAG_NOT_FOCUSABLE is cleared so that window can take input focus.
                if (DeviceCpuInfo.isLongScreen()) {
                    val dialog = holder.dialog
                    val window = dialog!!.window
                    if (window != null && dialog.isShowing) {
                        window.decorView.systemUiVisibility =
                            window.decorView.systemUiVisibility
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                }
            }
        }
    }
}
