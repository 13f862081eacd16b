/*
 * Error callback for pullCallSession that logs the failure under the repository tag.
 */
package sg.cymeza.voicechat

object LogSessionFailure : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        YYLog.info(CallSessionRepository.TAG, "pullCallSession, fail = " + it)
    }
}
