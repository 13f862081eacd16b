package sg.cymeza.voicechat

import kotlin.random.Random
import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import sg.dalvadex.live.post.widget.PostSayHiChatView

/**
 * The post's say-hi button: sends one random shortcut greeting to the user, records the greeting
 * and swaps the button for the chat entry. The state updates run even when nothing can be sent.
 */
class SayHiTask(val view: PostSayHiChatView, val position: Int) : () -> Unit {
    override fun invoke() {
        val uid = position
        val text = PostGreetConfigHelper.getShortcutTexts().randomOrNull(Random)
        if (text != null) {
            ImChatModule.getExportWrapper(CoffeeMatchService::class.java)
                ?.sendMessage(ChatLinkUtils.getChatId(uid), text, 16, "user_greet", false)
        }
        SayHiCacheHelper.addClickUid(uid)
        view.updateVisibility(uid)
    }
}
