package sg.cymeza.voicechat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of the room's member entry: the avatar row, the member count and the empty hint. */
class MembersEntryHolder(
    @JvmField val container: ConstraintLayout,
    @JvmField val membersList: RecyclerView,
    @JvmField val title: TextView,
    @JvmField val emptyContent: TextView,
)
