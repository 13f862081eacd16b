package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.OwnerLiveCommonComponent

/**
 * Result callback whose behaviour is picked by [kind]: 0 is the friends list's load-error hook
 * (FriendsListFragment), 1 ends the owner's live once the end dialog is confirmed (true).
 */
class CallbackAdapter9(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val component = target as OwnerLiveCommonComponent
                if (value == true) {
                    component.exitRoom(true)
                }
            }
            else -> LogFacade.info("CallbackAdapter9", "kind=$kind result=$value")
        }
    }
}
