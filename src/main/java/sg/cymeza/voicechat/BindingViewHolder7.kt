/*
 * Holds an ItemAvatarTitleBinding and hands its root view to the RecyclerView holder.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder7(val binding: ItemAvatarTitleBinding) : RecyclerView.ViewHolder(binding.root) {}
