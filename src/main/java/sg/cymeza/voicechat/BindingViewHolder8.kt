package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView holder that keeps the view binding whose root it holds. */
open class BindingViewHolder8<T : ViewBinding3>(@JvmField val binding: T) : RecyclerView.ViewHolder(binding.root)
