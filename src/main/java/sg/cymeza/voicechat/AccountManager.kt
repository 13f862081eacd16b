package sg.cymeza.voicechat

/** The logged-in account's uid (0 when nobody is logged in). */
object AccountManager {
    @JvmStatic
    val instance: AccountManager
        get() = this

    @JvmStatic
    fun selfUid(): Int = UserInfoHelper.getUid()

    fun myUid(): Int = UserInfoHelper.getUid()
}
