package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

/** Background work posted by its callers; [kind] selects which. Kind 3 resumes the LBS match notify requests. */
class BackgroundTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> LbsMatchNotifyManager.startRequestNotify()
            else -> {}
        }
    }
}
