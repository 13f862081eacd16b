/*
 * When no activity is visible, picks the first pending head-up notification still inside its time
 * window, removes it from the manager's list, and shows it. The search and the removal each hold
 * manager.lock, in separate sections. If the entry has a large icon URL and the image facade is
 * available, it goes to LargeIconLoadListener instead of being shown here.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.gift.BlastGiftHelper

class PushNotificationRunnable(private val manager: HeadUpNotificationManager) : Runnable {

    override fun run() {
        LogFacade.info(TAG, "showPushNotificationRunnable start")
        // While any activity is visible, nothing is removed or shown.
        if (CompatBaseActivity.hasVisibleActivities()) {
            return
        }

        val notification = synchronized(manager.lock) {
            // An entry qualifies only after more than 5 minutes since startTime. After that, mid
            // and large gift codes stay eligible under 1 hour, small ones under 4 hours, and other
            // codes never. For example, at 90 minutes a small gift matches but a large one does
            // not.
            manager.notifications.firstOrNull { countingInfo ->
                if (countingInfo == null) {
                    return@firstOrNull false
                }
                val showGap = SystemClock.elapsedRealtime() - countingInfo.startTime
                if (showGap > 5 * 60 * 1000L) {
                    if (!BlastGiftHelper.isMidGiftType(countingInfo.code) && !BlastGiftHelper.isLargeGiftType(
                            countingInfo.code
                        )
                    ) {
                        return@firstOrNull BlastGiftHelper.isSmallGiftType(countingInfo.code) && showGap < 4 * 60 * 60 * 1000L
                    }
                    return@firstOrNull showGap < 60 * 60 * 1000L
                }

                return@firstOrNull false
            }
        }

        // Each run removes and shows at most one entry.
        if (notification != null) {
            synchronized(manager.lock) {
                manager.notifications.remove(notification)
            }

            LogFacade.error(
                TAG,
                "removeShowNotification remove " + notification.code + "," + notification.message
            )

        }
        if (notification == null) {
            LogFacade.info(TAG, "no match notification")
        } else {
            val extras = notification.state.extras

            // No extras means there is no icon URL, so the notification is shown directly.
            if (extras == null) {
                HeadUpNotificationManager.showNotification(notification)
                return
            }

            val largeIconUrl = extras.getString("key_large_icon_url")

            if (largeIconUrl.isNullOrEmpty()) {
                HeadUpNotificationManager.showNotification(notification)
            } else {
                val provider = ImChatModule
                val context = AppContext2.get()
                val callback = LargeIconLoadListener(manager, notification)
                // If the module is not installed or loadExports returns null, the notification is
                // shown without the icon.
                if (provider.refreshInstalled()) {
                    val facade = ImChatModule.loadExports()
                    if (facade != null) {
                        facade.loadImage(context, largeIconUrl, R.mipmap.a, callback)
                        return
                    }
                }
                HeadUpNotificationManager.showNotification(notification)

            }
        }
    }

    companion object {
        const val TAG = "PushDialogAndNotificationUtils"
    }
}
