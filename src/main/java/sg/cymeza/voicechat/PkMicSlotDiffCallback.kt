/*
 * Two slots count as the same item when they are identical, both empty, or both user slots with
 * equal avatar and name. Their contents then match only when they are equal by ==.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

class PkMicSlotDiffCallback : DiffUtil.ItemCallback<PkMicSlot>() {
    override fun areItemsTheSame(oldItem: PkMicSlot, newItem: PkMicSlot): Boolean {
        return oldItem === newItem || (oldItem.javaClass == newItem.javaClass &&
                when (newItem) {
                    is PkMicSlot.EmptySlot -> oldItem is PkMicSlot.EmptySlot
                    is PkMicSlot.UserSlot -> oldItem is PkMicSlot.UserSlot &&
                            oldItem.avatar == newItem.avatar && oldItem.name == newItem.name
                })
    }

    override fun areContentsTheSame(oldItem: PkMicSlot, newItem: PkMicSlot): Boolean {
        return oldItem == newItem
    }
}
