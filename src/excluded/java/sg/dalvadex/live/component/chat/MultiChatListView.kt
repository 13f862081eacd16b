package sg.dalvadex.live.component.chat

import android.content.Context
import android.util.AttributeSet
import sg.cymeza.voicechat.ChatFrameLayout
import sg.cymeza.voicechat.MultiChatState
import sg.cymeza.voicechat.MultiChatStateInit
import sg.cymeza.voicechat.lazyNone

class MultiChatListView(context: Context, attrs: AttributeSet?) :
    ChatFrameLayout(context, attrs, 0) {
    /**
     * The state is created on first access, not while the view is being built.
     */
    val state: MultiChatState by lazyNone(MultiChatStateInit(context, this))
}
