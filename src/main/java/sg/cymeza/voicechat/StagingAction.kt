package sg.cymeza.voicechat

/** The notification service registered under this key in ServiceRegistry2; started once at app init. */
interface StagingAction : NotificationCallback {
    fun init()
}
