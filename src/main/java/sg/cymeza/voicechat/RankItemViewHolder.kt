package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** One row of a rank list; [iconType] is the rank style that picks the score icon. */
class RankItemViewHolder(
    val binding: RankItemBinding,
    val iconType: Int,
    val rankMode: Int,
) : RecyclerView.ViewHolder(binding.rootView)
