package sg.cymeza.voicechat

import android.app.NotificationManager
import android.content.Context

/** The system notification manager of the given context. */
class NotificationManagerWrapper(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
