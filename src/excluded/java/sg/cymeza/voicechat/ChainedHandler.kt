package sg.cymeza.voicechat

abstract class ChainedHandler {
    @JvmField
    var listener: SessionCallback? = null

    @JvmField
    var next: ChainedHandler? = null

    /**
     * Propagates down the chain, so every handler reports to the same listener.
     */
    fun setListener(callback: UploadTask.Callback?) {
        this.listener = callback
        next?.setListener(callback)
    }

    fun reportError(code: UploadResult2, data: ConfigItem) {
        listener?.onFailed(code, data)
    }

    fun forward(data: ConfigItem) {
        val next = this.next
        // At the end of the chain, data that no handler consumed goes to listener.onError.
        if (next == null) {
            listener?.onError(data)
        } else {
            next.process(data)
        }
    }

    abstract fun process(data: ConfigItem)
}
