/*
 * Tells a RecyclerView DiffUtil how to match and compare UserSession2 rows of three kinds:
 * SessionRef, NoMoreItemData and EmptyItemData. areItemsTheSame treats any two rows of the same
 * kind as the same row, with no id check, and areContentsTheSame then decides from their fields
 * whether that row must be rebound.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil 回调，用于比较 SessionRef、NoMoreItemData 和 EmptyItemData。
 */

class ItemDiffCallback2 : DiffUtil.ItemCallback<UserSession2>() {

    override fun areItemsTheSame(oldItem: UserSession2, newItem: UserSession2): Boolean {
        return when {
            // Rows of different runtime classes never match, so a kind change appears as a removal
            // plus an insertion.
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is UserSession2.SessionRef && newItem is UserSession2.SessionRef -> true
            oldItem is UserSession2.NoMoreItemData && newItem is UserSession2.NoMoreItemData -> true
            oldItem is UserSession2.EmptyItemData && newItem is UserSession2.EmptyItemData -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: UserSession2, newItem: UserSession2): Boolean {
        return when {
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is UserSession2.SessionRef && newItem is UserSession2.SessionRef -> {
                oldItem == newItem
            }
            oldItem is UserSession2.NoMoreItemData && newItem is UserSession2.NoMoreItemData -> {
                // The footer row only needs a rebind when its text changes.
                oldItem.text == newItem.text
            }
            oldItem is UserSession2.EmptyItemData && newItem is UserSession2.EmptyItemData -> {
                oldItem.title == newItem.title && oldItem.desc == newItem.desc
            }
            else -> false
        }
    }
}
