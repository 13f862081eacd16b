package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class CenterEntranceViewHolder(val binding: ActCenterEntranceItemBinding, onClick: (ActCenterEnterance) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is attached once when the holder is created, not on each bind.
        binding.root.setDebouncedClickListener(CenterEntranceClickListener(this, onClick)::onClick)
    }
}
