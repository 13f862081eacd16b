/*
 * DiffUtil callback for MultiRoomThemeStruct lists: a matching id means the same item, and
 * contents match only when the structs are equal by ==.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

class PersonItemDiffCallback : DiffUtil.ItemCallback<MultiRoomThemeStruct>() {
    override fun areItemsTheSame(oldItem: MultiRoomThemeStruct, newItem: MultiRoomThemeStruct): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MultiRoomThemeStruct, newItem: MultiRoomThemeStruct): Boolean {
        return oldItem == newItem
    }
}
