package sg.cymeza.voicechat

import androidx.recyclerview.widget.f
import sg.dalvadex.live.protocol.emoji.EmojiInfo

class EmojiDiffCallback : f.v() {
    /**
     * Items match on id alone.
     */
    override fun y(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as EmojiInfo).id == (newItem as EmojiInfo).id
    }

    /**
     * Contents compare only panelUrl, so changes to other fields do not rebind an item.
     */
    override fun z(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as EmojiInfo).panelUrl == (newItem as EmojiInfo).panelUrl
    }
}
