package sg.cymeza.voicechat

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Diff callback for list items with no identity of their own: equal items are the same row with the same content. */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
