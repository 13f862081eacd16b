package sg.dalvadex.live.component.componentMgr

import android.view.View
import sg.cymeza.voicechat.BaseCallbacks

/** The live room's video view component: its video view, the multi-live layout, and relayouts. */
interface LiveVideoViewApi : BaseCallbacks {
    fun getVideoView(): View?

    fun getMultiLiveView(): View?

    /** Lays the video view out again; reason names what changed. */
    fun updateLayout(reason: String)
}
