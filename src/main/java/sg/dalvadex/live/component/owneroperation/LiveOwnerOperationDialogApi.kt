package sg.dalvadex.live.component.owneroperation

import sg.cymeza.voicechat.BaseCallbacks

/** The owner's room operation panel, registered in the room's component manager under this key. */
interface LiveOwnerOperationDialogApi : BaseCallbacks {
    /** Opens the panel with its enter animation. */
    fun showWithEnterAnimator()
}
