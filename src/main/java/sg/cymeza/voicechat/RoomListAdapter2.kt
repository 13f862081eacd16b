package sg.cymeza.voicechat

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

/**
 * Search room row. A tap reports (item, position, true) and enters the room; a second tap on the
 * same row within the double-tap timeout also calls [onDoubleClick].
 */
class RoomListAdapter2(
    private val compact: Boolean,
    private val onClick: ((SearchRoomItemData, Int, Boolean) -> Unit)?,
    private val onDoubleClick: ((SearchRoomItemData, Boolean) -> Unit)?
) : BaseRecyclerBinder<SearchRoomItemData, BindingViewHolder8<RoomItemBinding2>>(),
    RoomItemClickHandler.OnRoomClickListener {

    /** Uses the non-compact codes and has no double-tap action. */
    constructor(onClick: ((SearchRoomItemData, Int, Boolean) -> Unit)?) : this(false, onClick, null)

    private var lastClickPosition = RecyclerView.NO_POSITION
    private var lastClickTime = 0L

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<RoomItemBinding2> {
        return BindingViewHolder8(RoomItemBinding2.inflate(inflater, parent))
    }

    override fun bindItem(holder: BindingViewHolder8<RoomItemBinding2>, item: SearchRoomItemData) {
        val binding = holder.binding
        val room = item.room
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
            holder.adapterPosition,
            if (compact) 10 else 11
        )
        clickListener.listener = this
        clickListener.tabId = "0"
        binding.root.setOnClickListener(clickListener)
    }

    override fun onRoomClick(room: RoomStruct?, position: Int) {
        // A stale or out-of-range position, or an item that is not a room, is ignored.
        val item = getEntriesAdapter().items.getOrNull(position) as? SearchRoomItemData ?: return
        onClick?.invoke(item, position, true)
        val now = SystemClock.uptimeMillis()
        if (position == lastClickPosition && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            onDoubleClick?.invoke(item, true)
        }
        lastClickPosition = position
        lastClickTime = now
    }
}
