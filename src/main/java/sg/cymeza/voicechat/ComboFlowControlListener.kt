package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.flowcontrol.FlowControllList
import sg.dalvadex.live.gift.GiftShowManager

/** Passes a gift queue's fill level change on to GiftShowManager's flow control. */
class ComboFlowControlListener(
    private val manager: GiftShowManager,
    private val cfg: FlowControlConfig
) : FlowControllList.Updater {
    override fun update(uri: Int, subUri: Int, prop: Int) {
        GiftShowManager.updateFlowControl(manager, cfg, prop)
    }
}

typealias BlastFlowControlListener = ComboFlowControlListener
