package sg.dalvadex.live.room.entries

import androidx.activity.ComponentActivity
import sg.cymeza.voicechat.BottomEntry
import sg.cymeza.voicechat.R

/** A blank slot of the bottom entry column, shown while its config is listed. */
class SpaceEntryHolder(activity: ComponentActivity) : BottomEntry(activity, R.layout.live_bottom_entry_space) {
    companion object {
        const val ENTRY_ID = 1
    }

    override val priority: Int = 100

    override val order: Int = 1

    override fun bind() {
        contentView
        enabled = config.type == ENTRY_ID
    }
}
