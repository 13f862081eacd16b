/*
 * Lets a list differ match emoji entries by id and treat an entry as unchanged while its panel
 * image URL stays equal. No other fields are compared.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.protocol.emoji.EmojiInfo

class EmojiDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as EmojiInfo).id == (newItem as EmojiInfo).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as EmojiInfo).panelUrl == (newItem as EmojiInfo).panelUrl
    }
}
