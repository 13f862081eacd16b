/*
 * Binds a FollowShowStruct's room info into a room card: cover image, title, user count, tags, mic
 * avatars and a click handler. If the room info is missing, the card gets an empty cover URL and
 * title and a count of 0. Its click listener is also cleared, so a recycled holder keeps no
 * handler from an earlier room.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

class FollowShowDelegate : ItemViewBinder<FollowShowStruct, FollowShowDelegate.FollowShowViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): FollowShowViewHolder {
        return FollowShowViewHolder(RoomItemBinding2.inflate(inflater, parent))
    }

    override fun onBindViewHolder(holder: FollowShowViewHolder, item: FollowShowStruct) {
        val roomInfo: RoomStruct? = item.mRoomInfo
        val coverUrl = roomInfo?.let { RoomCoverUrlResolver.resolveCoverUrl(it) } ?: ""
        holder.binding.cover.setImageUrl(coverUrl)

        val title = roomInfo?.let { RoomStructHelper.getRoomDisplayTitle(it) }
        holder.binding.title.setText(title ?: "")

        // 显示在线人数
        holder.binding.userCount.setText((roomInfo?.userCount ?: 0).toString())

        RoomCardBinder.bindRoomTags(holder.binding, roomInfo)
        RoomCardBinder.bindMicAvatars(holder.binding, roomInfo)

        if (roomInfo != null) {
            // The adapter position is read when the row is bound, and the holder is set as the
            // handler's listener.
            val clickHandler = RoomItemClickHandler(roomInfo, 1002, holder.adapterPosition, 2)
            clickHandler.listener = holder
            holder.binding.root.setOnClickListener(clickHandler)
        } else {
            holder.binding.root.setOnClickListener(null)
        }
    }

    class FollowShowViewHolder(
        val binding: RoomItemBinding2
    ) : RecyclerView.ViewHolder(binding.root), RoomItemClickHandler.OnRoomClickListener {
        /**
         * The body is empty, so the holder registers as a listener but does nothing on a room
         * click.
         */
        override fun onRoomClick(room: RoomStruct?, position: Int) {}
    }
}
