/*
 * Runs each message on the given looper by passing it to the delegate's handleMessage.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import android.os.Message

class ForwardingHandler(
    private val delegate: Handler,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        delegate.handleMessage(msg)
    }
}
