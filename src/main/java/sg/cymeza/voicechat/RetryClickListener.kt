package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** The home chat list's "retry" text after a failed load: reloads the list. */
class RetryClickListener(private val fragment: HomeChatHistoryFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel?.refresh()
    }
}
