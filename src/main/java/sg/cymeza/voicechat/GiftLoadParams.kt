package sg.cymeza.voicechat

/** Where the next gift list load comes from (the room activity's gift source); the gift list refresh reports it. */
object GiftLoadParams {
    @JvmField
    @Volatile
    var source: Int = 0
}

/** Whether gift lists may be loaded now: they are per account, so only with a logged-in uid. */
object GiftConfig {
    @JvmStatic
    fun isGiftEnabled(): Boolean = UserInfoHelper.SafeUserInfo.getUidOrZero() != 0
}
