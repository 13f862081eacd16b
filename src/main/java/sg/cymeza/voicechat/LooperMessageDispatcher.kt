package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.plugins.anr.core.StackTrace

/**
 * Watches main-looper dispatches: the main stack is captured shortly before the timeout, and a
 * message still dispatching at the timeout goes to [AnrMessageReporter]. A finished dispatch
 * cancels both.
 */
class LooperMessageDispatcher private constructor() : ResultCallback7 {
    @Volatile
    private var currentToken: String? = null

    override fun callBack(message: HandlerMessage) {
        onCancel()
        val token = "${message.whenVal}_${message.callBack}"
        currentToken = token
        StackTrace.schedule(TIMEOUT_MS - 500, token)
        AnrHandler.postDelayed(TIMEOUT_MS, "LooperMessage$$token", AnrMessageReporter(message))
    }

    override fun onCancel() {
        val token = currentToken ?: return
        currentToken = null
        AnrHandler.cancel(null, "StackTrace$$token")
        AnrHandler.cancel(null, "LooperMessage$$token")
    }

    companion object {
        private const val TIMEOUT_MS = 5000L
        private val instance = LooperMessageDispatcher()

        @JvmStatic
        fun getInstance(): LooperMessageDispatcher = instance
    }
}
