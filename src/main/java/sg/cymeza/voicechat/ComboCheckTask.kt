package sg.cymeza.voicechat

import sg.dalvadex.live.gift.GiftShowManager

/**
 * The periodic gift-queue block check of a GiftShowManager: every [delay] ms ActionRunnable kind 8
 * compares the next gift with the one seen last time and reports a queue that has not moved.
 */
class ComboCheckTask(@JvmField val manager: GiftShowManager, @JvmField val delay: Long) {
    @JvmField var lastEntity: BaseEntity? = null
    @JvmField val runnable: Runnable = ActionRunnable(this, 8)
}
