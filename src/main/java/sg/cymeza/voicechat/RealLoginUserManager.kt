package sg.cymeza.voicechat

/** How the pending login was started ("login_by") and when, read by the login stats. */
object RealLoginUserManager {
    @JvmField
    var loginBy: String = ""

    @JvmField
    var preLoginingTimer: Long = 0L
}
