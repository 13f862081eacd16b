package sg.cymeza.voicechat

/** What the web SDK asks of its URL settings: which URLs it may handle, preload and intercept, and with which client. */
interface WebUrlPolicy {
    fun prefetchIfValid(url: String?)

    fun matchesHostSet(url: String): Boolean

    fun flushCache()

    fun shouldIntercept(url: String): Boolean

    fun isNimbusEnabled(): Boolean

    fun getProvider(): RoomInfo2

    fun prepare()

    fun getResolver(): HttpClient

    fun isEnabled(): Boolean

    fun release()

    fun isWebEnabled(): Boolean
}
