package sg.cymeza.voicechat

/** An observer that hands each value to a function (kind 1: a personal-page component's start signal). */
class ActionConsumer2(private val action: (Any?) -> Any?, private val kind: Int) : Callback7<Any?> {
    override fun onResult(value: Any?) {
        action(value)
    }
}
