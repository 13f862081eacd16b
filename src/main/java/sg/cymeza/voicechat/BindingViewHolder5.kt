package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** Holder of the special (view type 1) reward item: the reward item binding, whose root is the item view. */
class BindingViewHolder5(@JvmField val binding: ItemRewardBinding) : RecyclerView.ViewHolder(binding.rootView)
