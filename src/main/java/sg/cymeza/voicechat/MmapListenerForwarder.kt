package sg.cymeza.voicechat

/**
 * Each callback reads the delegate's listener at call time, so a listener set or cleared later
 * takes effect at once. With no listener set, events are dropped.
 */
class MmapListenerForwarder(val delegate: MmapCacheWriter<*>) : ConnectionListener2 {

    override fun onConnectStatus(status: Int) {
        val listener = this.delegate.listener
        listener?.onConnectStatus(status)
    }

    override fun onStop() {
        val listener = this.delegate.listener
        listener?.onStop()
    }

    override fun onPause() {
        val listener = this.delegate.listener
        listener?.onPause()
    }

    override fun onError(code: Int, e: Exception) {
        val listener = this.delegate.listener
        listener?.onError(code, e)
    }

    override fun onProgress(processed: Int, timeMillis: Long) {
        val listener = this.delegate.listener
        listener?.onProgress(processed, timeMillis)
    }

    override fun onTimeUpdate(timestamp: Long) {
        val listener = this.delegate.listener
        listener?.onTimeUpdate(timestamp)
    }

    override fun onPrepared() {
        val listener = this.delegate.listener
        listener?.onPrepared()
    }

    override fun onRetry(attempt: Int) {
        val listener = this.delegate.listener
        listener?.onRetry(attempt)
    }

    override fun onStart() {
        val listener = this.delegate.listener
        listener?.onStart()
    }
}
