package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

class ChatListRunnable : Runnable {
    @JvmField
    val target: Any?
    @JvmField
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun run() {
        // The kind decides how target is cast, and a mismatched target throws ClassCastException.
        when (this.kind) {
            0 -> {
                val adapter = this.target as ChatHistoryAdapter
                // A null payload rebinds every message row fully.
                adapter.notifyItemRangeChanged(0, adapter.items.size, null)
            }
            else -> {
                // Any kind other than 0 is treated as a timeline fragment that stops its load-more
                // spinner.
                val loadingMore = (this.target as TimeLineBaseFragment).refreshLayout
                if (loadingMore != null) {
                    loadingMore.setLoadingMore(false)
                }
            }
        }
    }
}
