package sg.cymeza.voicechat

import android.app.NotificationManager
import android.content.Context

/** The chat notifications shown in the status bar; cleared once the chat list is on screen. */
object ChatNotifications {
    @JvmStatic
    fun clear() {
        val manager = AppContext2.get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        manager.cancelAll()
    }
}
