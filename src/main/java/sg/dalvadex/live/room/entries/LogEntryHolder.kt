package sg.dalvadex.live.room.entries

import androidx.activity.ComponentActivity
import sg.cymeza.voicechat.BottomEntry
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R

/** The bottom column's log entry, shown while its config is listed. */
class LogEntryHolder(activity: ComponentActivity) : BottomEntry(activity, R.layout.live_bottom_entry_icon) {
    companion object {
        const val ENTRY_ID = 2
    }

    override val priority: Int = 200

    override val order: Int = 2

    override fun bind() {
        contentView
        enabled = config.type == ENTRY_ID
        LogFacade.info("liveEntry-log", "bind enabled=$enabled")
    }
}
