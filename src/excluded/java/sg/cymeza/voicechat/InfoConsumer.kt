package sg.cymeza.voicechat

class InfoConsumer(channel: BufferedChannel2) : ValueConsumer3 {
    private val channel: ValueChannel = channel

    override fun accept(t: Any?) {
        // Any other type throws ClassCastException before the channel sees it.
        val data = t as WindowLayoutInfoData
        channel.offer(data)
    }
}
