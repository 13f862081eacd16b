/*
 * Carries one suspended call of MicSwitchHandler.fetch: fetch saves its locals and label in these
 * fields, and when the awaited value arrives, resumeFrame stores it and calls fetch again with
 * this frame.
 */
package sg.cymeza.voicechat

/**
 * Holds the saved locals and resume state of [MicSwitchHandler.fetch] while it is suspended.
 */
class FetchContinuation(
    @JvmField val owner: MicSwitchHandler,
    completion: CoroutineContinuation<in FetchContinuation>?
) : ContinuationFrame(completion) {

    @JvmField var current: Any? = null
    @JvmField var sourceList: List<*>? = null
    @JvmField var resultList: List<*>? = null
    @JvmField var item: Any? = null
    @JvmField var element: Any? = null
    @JvmField var key: Any? = null
    @JvmField var entry: Any? = null

    @JvmField var index: Int = 0
    @JvmField var size: Int = 0
    @JvmField var position: Int = 0

    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun resumeFrame(result: Any?): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return MicSwitchHandler.fetch(owner, null, this)
    }
}
