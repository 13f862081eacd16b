package sg.cymeza.voicechat

/** Process-wide kick-off flag: set when the account is logged out remotely, consumed by the next resumed screen. */
object KickOffManager {
    @Volatile
    private var kickoffFlag = 0

    @JvmStatic
    @Synchronized
    fun setKickoffFlag(flag: Int) {
        kickoffFlag = flag
    }

    /** Returns the pending flag and clears it, so one kick-off is replayed only once. */
    @JvmStatic
    @Synchronized
    fun getKickOffFlag(): Int {
        val flag = kickoffFlag
        kickoffFlag = 0
        return flag
    }
}
