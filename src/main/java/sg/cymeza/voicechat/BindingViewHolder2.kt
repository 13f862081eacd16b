/*
 * View holder for a rank row; marks the row's avatar as in-list when created.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder2(val binding: RankItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.avatar.setInList(true)
    }
}
