package sg.cymeza.voicechat

/** The chat list's tip row (view type 7); type 1 is the first-chat tip, any other the list-end tip. */
class TipItem(@JvmField val type: Int, @JvmField val selected: Boolean) : TimeSource() {
    override fun getElapsedTime(): Long = ChatHistoryAdapter.TYPE_TIP.toLong()
}
