package sg.dalvadex.live.component.componentMgr

import sg.cymeza.voicechat.BaseCallbacks

/** The live room's multi-frame (mic seat) layout component. */
interface MultiFrameApi : BaseCallbacks {
    /** Lays the mic seats out again; reason names what changed. */
    fun refreshMicLayout(reason: String)

    fun updateLayout(isSwitching: Boolean, isAnimated: Boolean)
}
