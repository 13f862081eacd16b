package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class CenterEntranceViewHolder(val binding: ActCenterEntranceItemBinding, onClick: (ActCenterEnterance) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is attached once when the holder is created, not on each bind.
        // The bound entry is read from the root tag that the adapter sets on each bind.
        binding.root.setDebouncedClickListener {
            (binding.root.tag as? ActCenterEnterance)?.let(onClick)
        }
    }
}
