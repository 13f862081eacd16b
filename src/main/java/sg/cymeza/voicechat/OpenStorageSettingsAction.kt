/*
 * Handles an HTTP request by opening the system app-details settings page for this package and
 * replying with JSON. The settings launch and the reply are independent: code 0 or -1 is chosen
 * only by whether the process lifecycle is resumed when the reply is built.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import fi.iki.elonen.NanoHTTPD

class OpenStorageSettingsAction(val context: Context) : ResponseFactory() {
    override fun handleRequest(session: Any?): Any {
        val httpSession = session as NanoHTTPD.IHTTPSession
        try {
            // Any exception from building or starting the intent is swallowed, so the reply
            // depends only on the lifecycle check below.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + context.packageName)
            // NEW_TASK is needed to start an activity from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
        }
        // The settings screen can only be shown while the app is in the foreground
        return if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Code 0 carries the permission instruction, and code -1 below asks the user to bring
            // the app back to the foreground and retry.
            jsonResponse(create(0, "请在手机上允许'SampleApp'读写手机存储权限。"))
        } else {
            jsonResponse(create(-1, "打开设置失败，请把App回到前台后重试！"))
        }
    }
}
