package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** A reload request from the activity's chat view model: the chat list reloads its rows. */
class ReloadEventObserver(private val fragment: ChatHistoryFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value == true) {
            fragment.viewModel.reload("reloadEvent")
        }
    }
}
