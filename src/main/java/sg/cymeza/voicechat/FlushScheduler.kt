package sg.cymeza.voicechat

import sg.dalvadex.live.gift.GiftShowManager

/** Periodically asks the gift show manager to show the next queued gift while it is not stopped. */
class FlushScheduler(private val manager: GiftShowManager) {
    @JvmField
    val delayMs = 200L

    @JvmField
    val tickTask: Runnable = object : Runnable {
        override fun run() {
            if (manager.mStop) return
            manager.onRefresh()
            MainThreadRunner.getHandler().postDelayed(this, delayMs)
        }
    }
}
