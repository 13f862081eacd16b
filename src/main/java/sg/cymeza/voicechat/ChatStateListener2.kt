package sg.cymeza.voicechat

/** Waits for the linkd connection (state 2), then unregisters itself and starts the app works for [source]. */
class ChatStateListener2(private val source: String) : AudioListener {
    override fun onData(type: Int, data: ByteArray?) {
    }

    override fun onStateChanged(state: Int) {
        // Acts once: on state 2 it unregisters and hands over to callWork, which also waits for
        // the service binding when it is still missing.
        if (state == 2) {
            AppUtils3.unregisterListener(this)
            AppWorkManager.STARTER.callWork(source)
        }
    }
}
