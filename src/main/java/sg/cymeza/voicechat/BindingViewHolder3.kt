/*
 * RecyclerView holder that keeps the reward item binding and uses its root view as the item view.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder3(@JvmField val binding: ItemRewardBinding) : RecyclerView.ViewHolder(binding.rootView)
