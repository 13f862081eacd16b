package sg.cymeza.voicechat

import android.graphics.Bitmap

/** Receives a queued head-up notification's large icon, sets it on the notification and shows it. */
class LargeIconLoadListener(
    private val manager: HeadUpNotificationManager,
    private val notification: PendingNotice
) : BitmapConsumer<Bitmap> {
    override fun accept(response: Bitmap?) {
        // A failed load still shows the notification, without a large icon.
        if (response != null) {
            notification.state.largeIcon = response
        }
        LogFacade.info(PushNotificationRunnable.TAG, "large icon loaded=${response != null}, queued=${manager.notifications.size}")
        HeadUpNotificationManager.showNotification(notification)
    }
}
