package sg.cymeza.voicechat

/**
 * Log helpers that append an int value to a message under a tag; an instance also supplies true
 * and logs the errors of the network capabilities listener setup.
 */
class NetworkCapabilityListener2 : ValueProvider4<Any>, ValueConsumer<Any?> {
    /**
     * This always supplies true.
     */
    override fun get(): Any = true

    override fun accept(value: Any?) {
        // The value must be a Throwable. It is only logged, never rethrown.
        val throwable = value as Throwable
        AppLogger.log("NetworkCapabilitiesListenerHelper", "initNetworkCapabilitiesListener throws1 exception $throwable")
    }

    companion object {
        @JvmStatic
        fun logMessage(prefix: String, value: Int, tag: String) {
            AppLogger.log(tag, prefix + value)
        }

        @JvmStatic
        fun logError(prefix: String, value: Int, tag: String) {
            AppLogger.logger.e(tag, prefix + value)
        }
    }
}
