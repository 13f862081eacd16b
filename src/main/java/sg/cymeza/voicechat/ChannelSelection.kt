/*
 * Models one channel-choice row: its position, channel string and last-used flag.
 */
package sg.cymeza.voicechat

sealed class ChannelSelection {
    data class MultiButtonChannel(
        val index: Int,
        val channel: String,
        val isLastUse: Boolean
    ) : ChannelSelection()
}
