package sg.cymeza.voicechat

import sg.dalvadex.live.room.groupvideo.MultiCharmComponent

/**
 * Main-thread step after a contribution-list response. Kind 5: every mic-seat user (and oneself)
 * absent from the response's reserve set has the contributor badge of its seat cleared.
 */
class ContribSetTask(private val kind: Int, private val target: Any, private val uids: Set<Int>) : Runnable {
    override fun run() {
        if (kind != 5) return
        val component = target as MultiCharmComponent
        val seatUids = ArrayList<Int>()
        seatUids.add(SeatConfig.getInstance().uid)
        val controller = MicControllerFactory.getMicConnectController()
        val micIds: IntArray? = controller.micSeatIds
        if (micIds != null) {
            for (micId in micIds) {
                val info = controller.getMicconnectInfo(micId)
                if (info != null) seatUids.add(info.micUid)
            }
        }
        for (uid in seatUids) {
            if (uid !in uids) {
                component.getMicSeatView(uid)?.addContributor(null)
            }
        }
    }
}
