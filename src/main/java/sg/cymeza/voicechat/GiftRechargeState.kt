package sg.cymeza.voicechat

/** Process-wide state of the gift panel's recharge check: the last result, whether a check is running, and whether the next one must refresh. */
object GiftRechargeState {
    @JvmStatic
    var lastResult: Any? = null

    @JvmStatic
    var isLoading: Boolean = false

    @JvmStatic
    var needRefresh: Boolean = true
}
