package sg.cymeza.voicechat

/** Picks the platform byte sent with pin-code requests: 6 for the tt-live flavor, 13 for ins-live, else 2. */
object ClientTypeChecker {
    @JvmStatic
    fun usesClientType6(): Boolean = NetworkMimeUtils.isTtLiveApp()

    @JvmStatic
    fun usesClientType13(): Boolean = NetworkMimeUtils.isInsLiveApp()
}
