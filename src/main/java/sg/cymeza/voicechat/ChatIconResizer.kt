/*
 * Runnable that makes the chat icon square, with its side set to mAspectRatio times the view's
 * current width, truncated; for example, 0.25 times 400 gives 100 pixels.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.widget.PostSayHiChatView

class ChatIconResizer(view: PostSayHiChatView) : Runnable {

    val view: PostSayHiChatView

    init {
        this.view = view
    }

    override fun run() {
        val w = (view.mAspectRatio * view.width).toInt()
        val ivChat = view.binding.ivChat
        val layoutParams = ivChat.layoutParams
        // Without layout params, the icon keeps its size.
        if (layoutParams != null) {
            layoutParams.width = w
            layoutParams.height = w
            ivChat.layoutParams = layoutParams
        }
    }
}
