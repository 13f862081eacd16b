package sg.cymeza.voicechat

/**
 * Receives the "from" source of an action for logging.
 */
interface FromLogger {
    /**
     * Takes a non-null label, which an implementation may simply drop.
     */
    fun logFrom(fromForLog: String)

    /**
     * No-op implementation.
     */
    class NoOpFromLogger : FromLogger {
        override fun logFrom(fromForLog: String) {
            // Intentionally empty - no-op
        }
    }
}
