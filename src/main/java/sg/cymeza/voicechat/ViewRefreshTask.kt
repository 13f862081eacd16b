package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.chat.view.TimelineFragment

/** Run on the IM thread when the chat screen resumes with new messages: kind 0 reloads the open chat's messages. */
class ViewRefreshTask(private val fragment: TimelineFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val chatId = MessageSdk.getCurrentChat().chatId
                LogFacade.info(fragment.logTag, "reload messages chatId=$chatId")
                fragment.presenter?.reloadMessages(chatId)
            }
        }
    }
}
