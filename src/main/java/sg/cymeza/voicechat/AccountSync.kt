package sg.cymeza.voicechat

/** Reloads the signed-in user's own profile after the account changed (for example a rebound phone number). */
object AccountSync {
    @JvmStatic
    fun refresh() {
        UserInfoManager.getInstance().syncMyUserInfo(null, true)
    }
}
