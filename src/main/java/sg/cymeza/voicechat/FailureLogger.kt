/*
 * Logs a failure, which must be a Throwable, under the call-session tag together with this tag.
 */
package sg.cymeza.voicechat

class FailureLogger(
    val tag: String
) : Function1<Any, Unit> {
    override fun invoke(t: Any) {

        val FUHHHHHH = t as Throwable

        YYLog.info(
            CallSessionRepository.TAG,
            "$tag, fail = $FUHHHHHH"
        )
    }
}
