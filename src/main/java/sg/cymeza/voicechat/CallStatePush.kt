package sg.cymeza.voicechat

/**
 * One push for channelId, holding who joined and who left as Int lists.
 */
data class CallStatePush(
    @JvmField val channelId: String,
    @JvmField val joined: List<Int>,
    @JvmField val leaved: List<Int>,
) {

    companion object {
        init {
            // An empty push is built once when the class loads; it is not kept.
            CallStatePush("", emptyList(), emptyList())
        }
    }
}
