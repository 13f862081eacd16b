package sg.cymeza.voicechat

import kotlinx.coroutines.channels.SendChannel

/** Forwards each window layout info it accepts into the channel, without suspending. */
class InfoConsumer(private val channel: SendChannel<WindowLayoutInfoData>) : ValueConsumer3<Any?> {
    override fun accept(t: Any?) {
        // Any other type throws ClassCastException before the channel sees it.
        val data = t as WindowLayoutInfoData
        channel.trySend(data)
    }
}
