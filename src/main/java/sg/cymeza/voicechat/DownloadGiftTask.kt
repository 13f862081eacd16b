package sg.cymeza.voicechat

import sg.dalvadex.live.gift.BlastGiftHelper

/** Kind 0: downloads (or joins the running download of) one blast gift's animation package. */
class DownloadGiftTask(private val giftId: Int, private val kind: Int, private val helper: BlastGiftHelper) : Runnable {
    override fun run() {
        val cache = helper.getGiftCache()
        val gifts = ArrayList<BlastGiftAnimItem>(cache.size())
        for (i in 0 until cache.size()) {
            gifts.add(cache.valueAt(i))
        }
        helper.downloadUpdateList(giftId, gifts)
    }
}
