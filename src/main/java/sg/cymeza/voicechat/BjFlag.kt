package sg.cymeza.voicechat

/** Flavor flags of the build, from the app id (see [NetworkMimeUtils]). */
object BjFlag {
    @JvmStatic
    fun isTtLiveApp(): Boolean = NetworkMimeUtils.isTtLiveApp()

    @JvmStatic
    fun isInsLiveApp(): Boolean = NetworkMimeUtils.isInsLiveApp()

    /** True for the branded live flavors. */
    @JvmStatic
    fun isEnabled(): Boolean = NetworkMimeUtils.isLiveOrFunApp()
}
