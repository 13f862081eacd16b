package sg.cymeza.voicechat

import com.yy.iheima.tab.BaseTabFragment
import kotlin.Unit
import kotlin.jvm.functions.Function1
import sg.dalvadex.live.protocol.emoji.EmojiInfo

class TabSelectAction(
    private val type: Int,
    private val target: Any?,
    private val data: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // Any non-zero type only casts its arguments and returns. The casts throw on mismatched
        // types.
        if (type != 0) {
            val info = data as EmojiInfo
            arg as Int
            if (info.detail == null) {
            }
            target as EmojiAdapter.ItemHolder
            return
        }
        // Type 0 forwards the event's full-visibility flag to the tab callbacks.
        val delegate = target as BaseTabFragment
        val event = data as ViewEvent
        arg as ViewEvent
        delegate.callbacks.emitValue2(event.isFullyVisible)
    }
}
