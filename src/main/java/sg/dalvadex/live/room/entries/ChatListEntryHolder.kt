package sg.dalvadex.live.room.entries

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.BottomEntry
import sg.cymeza.voicechat.R
import sg.dalvadex.live.imchat.indialog.ChatHistoryDialog

/** The bottom column's chat list entry: a click opens the chat history dialog. */
class ChatListEntryHolder(private val activity: ComponentActivity) :
    BottomEntry(activity, R.layout.live_bottom_entry_icon) {
    companion object {
        const val ENTRY_ID = 3
    }

    override val priority: Int = 300

    override val order: Int = 3

    override fun bind() {
        enabled = config.type == ENTRY_ID
        contentView.setOnClickListener {
            val host = activity as? FragmentActivity ?: return@setOnClickListener
            ChatHistoryDialog().show(host.supportFragmentManager)
        }
    }
}
