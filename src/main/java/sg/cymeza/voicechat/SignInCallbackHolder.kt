package sg.cymeza.voicechat

/** A pending third-party sign-in: the task waiting for the result, and the result once it arrives. */
class SignInCallbackHolder {
    @JvmField
    var pendingTask: Subscription? = null
    @JvmField
    var result: Any? = null

    fun onResult(result: Any?) {
        this.result = result
    }
}
