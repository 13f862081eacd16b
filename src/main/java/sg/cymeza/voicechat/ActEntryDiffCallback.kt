package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

/** Activity entrances are the same item when their ids match, and unchanged when icon, name and link match too. */
class ActEntryDiffCallback : DiffUtil.ItemCallback<ActCenterEnterance>() {
    override fun areItemsTheSame(oldItem: ActCenterEnterance, newItem: ActCenterEnterance): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ActCenterEnterance, newItem: ActCenterEnterance): Boolean =
        oldItem.id == newItem.id && oldItem.icon == newItem.icon && oldItem.name == newItem.name && oldItem.link == newItem.link
}
