package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import sg.dalvadex.live.post.widget.PostSayHiChatView

/**
 * Sends a random greeting for the given position, then updates the view's greeted state.
 */
class SayHiTask(val view: PostSayHiChatView, val position: Int): () -> Unit  {
    override fun invoke() {
        view.run {
            GreetedUsers.record(position)
            val tag = UidUtils.toLong(position)
            // The config helper is created on first use and reused afterwards.
            if (PostGreetConfigHelper.instance == null) {
                PostGreetConfigHelper.instance = PostGreetConfigHelper()
            }
            // random() throws NoSuchElementException when the greet list is empty.
            val emojiName = PostGreetConfigHelper.instance!!.getGreetContents().random()
            // Without a registered sender, no message goes out, yet the callback and state updates
            // below still run.
            ServiceManager.get(IChatMessageSender::class.java)?.let {
                it.sendTextMessage(tag, emojiName, 16, "user_greet", false)
            }
            onGreetSent.invoke()
            markGreeted(position)
            refreshState(position)
        }
    }

}
