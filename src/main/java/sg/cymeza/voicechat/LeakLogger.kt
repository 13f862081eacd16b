package sg.cymeza.voicechat

/** Reports a leaked listener together with the stack that registered it. */
object LeakLogger {
    @JvmStatic
    fun report(message: String, stack: Any?, tag: String) {
        YYLog.error(tag, message + stack)
    }
}
