package sg.cymeza.voicechat

/** Limits emoji sends: the earliest time the next one may go, whether the too-fast toast may show, and the send count. */
object EmojiSendThrottle {
    /** An elapsedRealtime in ms. */
    var nextSendTime = 0L
    var showThrottleToast = true
    var sendSeq = 0
}
