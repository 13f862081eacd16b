package sg.dalvadex.live.gift

import sg.cymeza.voicechat.BlastEntity
import sg.cymeza.voicechat.BlastGiftAnimItem
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ThreadUtils2

/** Queues a blast once its animation package is ready; a blast whose package failed is dropped. */
class BlastResourceCallback(
    private val manager: GiftShowManager,
    private val entity: BlastEntity,
    private val giftCount: Int
) : BlastGiftHelper.GiftLoadListener {

    override fun onLoaded(animItem: BlastGiftAnimItem) {
        synchronized(manager.lockQueue) {
            if (manager.mStop) {
                return
            }
            manager.mBlasts.add(entity)
        }
        ThreadUtils2.runOnUiThread(Runnable { manager.onRefresh() })
    }

    override fun onFinished() {
        LogFacade.error("gift_tag_show", "blast resource not ready, drop effectType=${entity.effectType} count=$giftCount")
    }
}
