package sg.cymeza.voicechat

/** Holds the flow control config parsed once per process. */
object FlowControlConfigCache {
    @JvmField
    var config: FlowControlConfig? = null
}
