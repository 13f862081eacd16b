package sg.cymeza.voicechat

class ChatStateListener2(private val userId: String?) : ChannelListener {
    override fun onBinaryData(i: Int, bytes: ByteArray) {
    }

    override fun onStatusChanged(status: Int) {
        // Acts once: on status 2 while bound, it starts the monitor and unregisters itself.
        if (ServiceGlobals.isBound() && status == 2) {
            BootMonitor.instance.start(userId)
            ChannelEventSink.unregister(this)
        }
    }
}
