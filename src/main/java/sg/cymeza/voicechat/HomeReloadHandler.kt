package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** A reload request from the activity's chat view model: the home chat list reloads its rows. */
class HomeReloadHandler(private val fragment: HomeChatHistoryFragment) : (Boolean?) -> Unit {
    override fun invoke(reload: Boolean?) {
        if (reload == true) {
            fragment.viewModel?.reload("reloadEvent")
        }
    }
}
