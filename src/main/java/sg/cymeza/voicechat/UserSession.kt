package sg.cymeza.voicechat

/** The current user's login session: uid, service readiness and the config that the service process holds locally. */
object UserSession {
    @JvmStatic
    val instance: UserSession
        get() = this

    /** True outside the service process, where the config is reached through the service binder. */
    val isIpcImpl: Boolean by lazy { !ProcessNameHelper.getProcessName().orEmpty().endsWith(":service") }

    @Volatile
    var yYConfigImpl: YYConfigImpl? = null

    fun getUidOrZero(): Int = UserInfoHelper.SafeUserInfo.getUidOrZero()

    @JvmStatic
    fun myUid(): Int = getUidOrZero()

    @JvmStatic
    fun isReady(): Boolean = ServiceGlobals.isBound() && getUidOrZero() != 0
}
