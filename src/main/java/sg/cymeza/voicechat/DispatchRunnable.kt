/*
 * Runs one deferred action chosen by kind: 0 creates a notification channel, 1 invokes a list
 * commit callback and logs it, and any other kind passes a protocol error's result code to an
 * OpCallback.
 */
package sg.cymeza.voicechat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.util.Log
import kotlin.jvm.functions.Function0
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager
import sg.dalvadex.live.room.utils.ProtocolException

class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as NotificationManager).createNotificationChannel(payload as NotificationChannel)
            1 -> {
                // The commit callback of a list submitted to the MultiTypeListAdapter in payload.
                val committed = target as Function0<*>
                committed.invoke()
                Log.d("MultiTypeListAdapter", "submitInner: committed to $payload")
            }
            else -> {
                // Here the target must be an OpCallback and the payload a ProtocolException, or
                // the casts throw when the runnable runs.
                val callback = target as OpCallback
                val error = payload as Throwable
                val tag = WaitSpeakListManager.TAG
                callback.onOpFailed((error as ProtocolException).resCode())
            }
        }
    }

}
