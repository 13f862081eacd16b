/*
 * Handles the reply message for a bound platform connection, ignoring messages whose what differs
 * from connection.messageWhat. On a match it passes the data bundle to the connection, or null
 * when the bundle carries an error type, and then unbinds. CrashShieldUtil guards the whole path.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Message

class PlatformResultHandler(private val connection: PlatformConnection) : Handler() {
    override fun handleMessage(message: Message) {
        if (CrashShieldUtil.isShielded(this)) {
            return
        }
        try {
            if (CrashShieldUtil.isShielded(this)) {
                return
            }
            try {
                if (message.what == connection.messageWhat) {
                    val data = message.data
                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        connection.handleResult(null)
                    } else {
                        connection.handleResult(data)
                    }
                    try {
                        // unbindService throws IllegalArgumentException for a connection that is
                        // not bound, and that exception is ignored here.
                        connection.context.unbindService(connection)
                    } catch (e: IllegalArgumentException) {
                    }
                }
            } catch (e: Throwable) {
                CrashShieldUtil.handleThrowable(e, this)
            }
        } catch (e: Throwable) {
            CrashShieldUtil.handleThrowable(e, this)
        }
    }
}
