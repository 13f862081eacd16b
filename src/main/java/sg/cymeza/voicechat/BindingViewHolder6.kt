/*
 * A RecyclerView holder that wraps a DecorItemBinding and uses its root as the item view.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder6(
    val binding: DecorItemBinding,
    viewModel: EyeMatchAvatarViewModel
) : RecyclerView.ViewHolder(binding.root) {
}
