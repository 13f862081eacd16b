package sg.cymeza.voicechat

/** Reads and checks protocol request outcomes. */
object ProtoResults {
    /** The response of a successful outcome, or null for an error or no outcome. */
    @JvmStatic
    fun <T> dataOrNull(outcome: Any?): T? = OutcomeUtils.dataOrNull(outcome)

    /** A success whose response fails the check becomes an error; other outcomes pass unchanged. */
    @JvmStatic
    fun <T> transform(outcome: Result4<T>, check: (T) -> Boolean): Result4<T> {
        if (outcome is Result4.Success<T> && !check(outcome.data)) {
            return Result4.Error(IllegalStateException("response rejected: ${outcome.data}"))
        }
        return outcome
    }
}
