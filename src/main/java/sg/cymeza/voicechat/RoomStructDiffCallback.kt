package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

/**
 * Items count as the same room when equal or when RoomStructHelper.isRoomEqual says so. Contents
 * also require the same runtime class, so two matching rooms of different subclasses get rebound.
 */
class RoomStructDiffCallback : DiffUtil.ItemCallback<RoomStruct>() {
    override fun areItemsTheSame(oldItem: RoomStruct, newItem: RoomStruct): Boolean {
        return oldItem == newItem || RoomStructHelper.isRoomEqual(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: RoomStruct, newItem: RoomStruct): Boolean {
        return oldItem::class == newItem::class &&
                (oldItem == newItem || RoomStructHelper.isRoomEqual(oldItem, newItem))
    }
}
