/*
 * Fetches the notification service into GlobalHolder when it is unset, then enables FCM push with
 * the configured GCM sender id.
 */
package sg.cymeza.voicechat

class GcmInitRunnable : Runnable {
    override fun run() {
        val senderId = ResourceUtils.getString2(R.string.gcm_defaultSenderId)

        if (GlobalHolder.instance == null) {
            GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback::class.java)
        }

        GlobalHolder.instance?.enableFcmPush(senderId)
    }
}
