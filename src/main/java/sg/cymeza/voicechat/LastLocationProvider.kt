package sg.cymeza.voicechat

/** Holds the third-party auth flow in progress; starting another one releases it first. */
object LastLocationProvider {

    @JvmField
    var activeRequest: AccountAuthHandler? = null

    /** Starts a Facebook sign-in (requestOnly: login from the login page) or a bind from the account screen. */
    @JvmStatic
    fun requestLocation(
        activity: CompatBaseActivity<*>,
        requestOnly: Boolean,
        callback: StatusCallback?
    ) {
        // Nothing happens when SDK initialisation fails.
        if (!SdkInitializer.init()) return

        // A still-active earlier handler is released before it is replaced.
        activeRequest?.release()

        val newHandler = FacebookAuth(activity, requestOnly, callback)
        // Helpers are set before the handler becomes active and starts.
        newHandler.configure()
        activeRequest = newHandler
        newHandler.doAuth()
    }

    @JvmStatic
    fun AccountAuthHandler.configure() {
        this.loginHelper = ThirdPartyLoginHelper()
        this.bindHelper = SvgaSdkHelper()
    }
}
