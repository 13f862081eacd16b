package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that keeps the view binding whose root it holds.
 */
open class BaseViewHolder<T : ViewBinding3>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
