/*
 * Shows gift animations for a batch of IM messages, walking the list from last to first. Each
 * GiftInfo message is logged and then handed to the ChatRoomListener, which is found through the
 * current activity's host activity component. Only BGNewGiftMessage gifts are posted as a
 * GiftMessageTask; a missing listener or any other gift type is logged as an error.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

class GiftAnimationRunnable(val messages: List<ImMessage>) : Runnable {

    override fun run() {
        for (i in messages.indices.reversed()) {
            showGiftAnimation(messages[i])
        }
    }

    private fun showGiftAnimation(message: ImMessage) {
        if (message !is GiftInfo) return

        val gift = message as GiftInfo
        val source = GiftUtilsConstants.source
        LogFacade.info(
            "IMGiftUtils",
            "showGiftAnimation " + gift
        )

        // Resolve the gift show component from the current activity -> host activity -> component
        val activity = AppContext2.currentActivity() as? CompatBaseActivity
        // Stops silently when there is no current CompatBaseActivity or when that activity is
        // finishing or destroyed.
        if (activity == null || activity.isFinishingOrDestroyed()) return
        val listener: ChatRoomListener? = (ViewUtils2.findHostActivity(activity) as? CompatBaseActivity)
            ?.component
            ?.let { (it as ServiceRegistry).get(ChatRoomListener::class.java) }
            as ChatRoomListener?

        when {
            listener == null -> LogFacade.error("IMGiftUtils", "showGiftAnimation: occur giftShow is null!")
            gift is BGNewGiftMessage -> {
                ThreadUtils2.post(GiftMessageTask(listener, gift, source))
            }
            else -> LogFacade.error("IMGiftUtils", "showGiftAnimation: occur unsupported message type=${gift.javaClass}")
        }
    }
}
