/*
 * Links processing steps for a ConfigItem. Each subclass's process must end in either reportError
 * or forward. forward passes the item to the next step, or, at the end of the chain, reports
 * success to the shared listener.
 */
package sg.cymeza.voicechat

abstract class ChainedHandler {
    @JvmField
    var listener: SessionCallback? = null

    @JvmField
    var next: ChainedHandler? = null

    /**
     * The listener is passed down the next links, so call this on the head after linking. Handlers
     * attached later do not receive it.
     */
    fun setListener(callback: SessionCallback?) {
        this.listener = callback
        next?.setListener(callback)
    }

    fun reportError(code: UploadResult2, data: ConfigItem) {
        listener?.onError(code, data)
    }

    fun forward(data: ConfigItem) {
        val next = this.next
        // Past the last handler every step has passed: the post is published.
        if (next == null) {
            listener?.onSuccess(data)
        } else {
            next.process(data)
        }
    }

    abstract fun process(data: ConfigItem)
}
