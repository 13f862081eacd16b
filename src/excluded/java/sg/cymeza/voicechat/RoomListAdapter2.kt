package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

class RoomListAdapter2(
    private val compact: Boolean,
    private val onBind: ((SearchRoomItemData) -> Unit)?,
    private val onClick: ((SearchRoomItemData?) -> Unit)?
) : BaseRecyclerBinder(), OnRoomClickListener {

    /**
     * Uses the non-compact layout codes and has no bind hook.
     */
    constructor(onClick: ((SearchRoomItemData?) -> Unit)?) : this(false, null, onClick)

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val binding = RoomItemBinding2.inflate(inflater, parent)
        return BindingViewHolder8(binding)
    }

    override fun bindItem(holderWrapper: RecyclerView.ViewHolder, item: Any) {
        val holder = holderWrapper as BindingViewHolder8
        val searchRoomItem = item as SearchRoomItemData
        val binding = holder.binding as RoomItemBinding2

        // The hook runs before any view is filled for this item.
        onBind?.invoke(searchRoomItem)

        val room = searchRoomItem.room
        RoomCardBinder.bindRoomTags(binding, room)
        RoomCardBinder.bindMicAvatars(binding, room)

        binding.cover.setImageUrl(RoomCoverUrlResolver.resolveCoverUrl(room))
        binding.title.text = RoomStructHelper.getRoomDisplayTitle(room)
        binding.userCount.text = room.userCount.toString()

        // Compact and full layouts pass different fixed codes. The position is captured at bind
        // time and is not refreshed until the item is bound again.
        val clickListener = RoomItemClickHandler(
            room,
            if (compact) 38 else 12,
            holder.adapterPosition(),
            if (compact) 10 else 11
        )
        // Clicks come back to onRoomClick.
        clickListener.listener = this
        clickListener.tabId = "0"
        binding.root.setOnClickListener(clickListener)
    }

    override fun onRoomClick(roomStruct: RoomStruct, position: Int) {
        // A stale or out-of-range position, or an item that is not a room, yields null.
        onClick?.invoke(getAdapter().items.getOrNull(position) as? SearchRoomItemData)
    }
}
