package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class CenterEnteranceViewHolder(
    val binding: FragmentContainerBinding,
    val clickAction: (ActCenterEnterance) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Clicks are debounced, and a click while binding.info is null does nothing.
        binding.root.setDebouncedClickListener {
            clickAction(binding.info ?: return@setDebouncedClickListener)
        }
    }
}
