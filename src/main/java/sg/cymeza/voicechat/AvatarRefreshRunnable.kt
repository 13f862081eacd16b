package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Redraws the timeline rows so that avatars loaded meanwhile show up. */
class AvatarRefreshRunnable(private val fragment: TimeLineBaseFragment) : Runnable {
    override fun run() {
        fragment.adapter?.scheduleNotifyChanged()
    }
}
