package sg.cymeza.voicechat

/**
 * Only logs the failure; it changes no state and does not retry.
 */
val JoinFailureLogger: (Throwable) -> Unit =
    { err1 -> YYLog.info(CallSessionRepository.TAG, "joinMediaChannel, fail = $err1") }
