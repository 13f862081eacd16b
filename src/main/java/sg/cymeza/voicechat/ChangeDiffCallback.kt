/*
 * Diffs PersonRelation lists for a RecyclerView: rows are matched by uid and count as unchanged
 * only when the whole objects are equal.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class ChangeDiffCallback : DiffUtil.ItemCallback<PersonRelation>() {
    override fun areItemsTheSame(oldItem: PersonRelation, newItem: PersonRelation): Boolean {
        return oldItem.uid == newItem.uid
    }

    override fun areContentsTheSame(oldItem: PersonRelation, newItem: PersonRelation): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: PersonRelation, newItem: PersonRelation): Any? {
        // An empty Bundle payload comes back only when relation changed while avatar, nickname and
        // online state stayed the same, which allows a partial rebind; any other change returns
        // null for a full rebind.
        if (oldItem.avatar == newItem.avatar && oldItem.nickName == newItem.nickName && oldItem.onLine == newItem.onLine && oldItem.relation != newItem.relation) return Bundle()
        return null
    }
}
