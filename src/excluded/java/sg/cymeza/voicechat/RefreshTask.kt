package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

/** Main-thread work of LbsMatchNotifyManager; [kind] 1 stops the LBS match notify timer. */
class RefreshTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> LbsMatchNotifyManager.stopRequestTimer()
            else -> {}
        }
    }
}
