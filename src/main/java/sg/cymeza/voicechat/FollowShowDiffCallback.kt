/*
 * A DiffUtil callback for a list of followed shows. Two items match if they are equal, or if their
 * owner, sharer, option and room details agree.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

class FollowShowDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldShow = oldItem as FollowShowStruct
        val newShow = newItem as FollowShowStruct
        // A differing runtime class rules out a match even when the room fields would agree.
        return oldShow.javaClass == newShow.javaClass &&
                (oldShow == newShow || areRoomsEqual(oldShow, newShow))
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldShow = oldItem as FollowShowStruct
        val newShow = newItem as FollowShowStruct
        return oldShow == newShow || areRoomsEqual(oldShow, newShow)
    }

    companion object {
        fun areRoomsEqual(oldShow: FollowShowStruct, newShow: FollowShowStruct): Boolean {
            // If either side lacks an owner, a sharer or room info, the room comparison fails.
            // Such items then match only through equals.
            if (oldShow.mRoomOwner == null || oldShow.mShareUser == null || oldShow.mRoomInfo == null || newShow.mRoomOwner == null || newShow.mShareUser == null || newShow.mRoomInfo == null || oldShow.mOption != newShow.mOption || oldShow.mRoomOwner.getUid() != newShow.mRoomOwner.getUid() || oldShow.mShareUser.getUid() != newShow.mShareUser.getUid()) {
                return false
            }
            val oldRoom: RoomStruct = oldShow.mRoomInfo
            val newRoom: RoomStruct = newShow.mRoomInfo
            return RoomStructHelper.isRoomEqual(oldRoom, newRoom)
        }
    }
}
