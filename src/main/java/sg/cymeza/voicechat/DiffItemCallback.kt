/*
 * Tells DiffUtil how to compare mic-number theme items: identity is decided by type alone and
 * content by full equality.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

class DiffItemCallback : DiffUtil.ItemCallback<MultiRoomThemeMicNumItem>() {
    override fun areItemsTheSame(oldItem: MultiRoomThemeMicNumItem, newItem: MultiRoomThemeMicNumItem): Boolean {
        // Any two items with the same type are treated as the same item, so a list holding two
        // items of one type pairs them with each other.
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: MultiRoomThemeMicNumItem, newItem: MultiRoomThemeMicNumItem): Boolean {
        return oldItem == newItem
    }
}
