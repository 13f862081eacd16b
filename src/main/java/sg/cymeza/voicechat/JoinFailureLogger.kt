package sg.cymeza.voicechat

/** Failure callback of the join-channel request; it only logs the throwable. */
object JoinFailureLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        YYLog.error(CallSessionRepository.TAG, "joinMediaChannel, fail = $it")
    }
}
