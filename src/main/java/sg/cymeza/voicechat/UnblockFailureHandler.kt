/*
 * Logs an unblock failure with its throwable; nothing is rethrown or retried.
 */
package sg.cymeza.voicechat

object UnblockFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        YYLog.info("UserReportRepository", "impeachUnBlock() fail = $throwable")
    }
}
