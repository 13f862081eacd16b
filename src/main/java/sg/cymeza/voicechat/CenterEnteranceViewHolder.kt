package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class CenterEnteranceViewHolder(
    val binding: PlayEntranceBinding,
    val clickAction: (ActCenterEnterance) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Clicks are debounced; the entry bound to the holder is read from the ivBg tag.
        binding.root.setDebouncedClickListener(LambdaRunner(this, 4))
    }
}
