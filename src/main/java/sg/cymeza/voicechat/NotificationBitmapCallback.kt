package sg.cymeza.voicechat

import android.content.Intent
import android.graphics.Bitmap

/** Receives the push's avatar (null when there is none or it failed) and posts the notification with it. */
class NotificationBitmapCallback(
    private val builder: NotificationBuilder,
    private val notifyTag: String,
    private val notifyId: Int,
    private val channelId: String,
    private val forwardIntent: Intent
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            builder.largeIcon = bitmap
        }
        val resend = forwardIntent.getBooleanExtra("extra_is_resend", false)
        PushNotificationManager.Holder.INSTANCE.finalNotify(notifyTag, notifyId, builder, channelId, true, null, resend)
    }
}
