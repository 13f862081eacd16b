package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

/** Click action picked by [kind]; 8 is the back button of the "you have been blocked" cover: it leaves the page. */
class ActionRunner3(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> (target as PersonalNewBlockComponent).getActivity()?.finish()
            else -> LogFacade.info("ActionRunner3", "kind=$kind")
        }
    }
}
