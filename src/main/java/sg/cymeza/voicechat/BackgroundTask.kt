package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

/**
 * Background work posted by its callers; [kind] selects which. Kind 1 refreshes the blast-gift
 * configs (at most every 30 minutes), kind 3 resumes the LBS match notify requests.
 */
class BackgroundTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> GiftManager2.getInstance().giftRepository.fetchGiftConfigsIfDue()
            3 -> LbsMatchNotifyManager.startRequestNotify()
            else -> {}
        }
    }
}
