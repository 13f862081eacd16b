package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

/**
 * Main-thread work of LbsMatchNotifyManager and the IM provider; [kind] 1 stops the LBS match notify
 * timer, 2 reads the current user's chat list again after hidden messages were stored.
 */
class RefreshTask(private val kind: Int) : Runnable {
    private var manager: ChatManager? = null

    constructor(manager: ChatManager, hiddenMessages: SortedLongObjectMap<*>) : this(2) {
        this.manager = manager
        LogFacade.debug("imsdk-message", "RefreshTask, hidden message chats: " + hiddenMessages.size())
    }

    override fun run() {
        when (kind) {
            1 -> LbsMatchNotifyManager.stopRequestTimer()
            2 -> manager?.let { it.refreshChats(it.getCurrentUid()) }
            else -> {}
        }
    }
}
