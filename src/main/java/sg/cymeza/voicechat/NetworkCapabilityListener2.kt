package sg.cymeza.voicechat

/** Log helpers that append an int value to a message under a tag. */
class NetworkCapabilityListener2 {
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
