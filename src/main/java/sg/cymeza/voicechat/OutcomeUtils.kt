package sg.cymeza.voicechat

/** Reads request outcomes. */
object OutcomeUtils {
    /** The data of a successful [Result4], or null for an error or no outcome. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> dataOrNull(outcome: Any?): T? = (outcome as? Result4.Success<*>)?.data as T?
}
