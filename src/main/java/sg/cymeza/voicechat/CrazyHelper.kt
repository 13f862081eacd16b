package sg.cymeza.voicechat

/** Records how far the last password login got through the login steps, for diagnosing failed logins. */
object CrazyHelper {
    @Volatile
    var loginWithPasswordDepth = 0
        private set

    fun markLoginWithPasswordDepth(depth: Int) {
        loginWithPasswordDepth = depth
        YYLog.info("CrazyHelper", "loginWithPassword depth=$depth")
    }
}
