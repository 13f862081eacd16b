/*
 * Click handler for a gift item. When the clicking view's tag passes the visitor block check and
 * the host activity is a LiveVideoBaseActivity, it asks the component's tab host to open the gift
 * panel, using an effect type taken from the clicked item.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.LiveVideoBaseActivity

class ItemClickListener2(@JvmField val presenter: GiftView, @JvmField val itemInfo: BlastEntity) : View.OnClickListener {
    override fun onClick(view: View) {
        // presenter must actually be an ItemHolder3; any other GiftView makes this cast throw.
        val holder = presenter as ItemHolder3
        holder.also {
            // Blocked visitors get no action. The gift panel opens only in a LiveVideoBaseActivity
            // host.
            if (!VisitorModeUtils.checkBlocked(ActivityUtils.getViewTag(view))) {
                val activityWrapper = it.activityWrapper
                val target = activityWrapper.hostActivity
                if (target is LiveVideoBaseActivity) {
                    // A non-zero messageType forces effect type 0, so only items with messageType
                    // 0 pass their own effectType.
                    var giftEffectType = if (itemInfo.messageType != 0) {
                        0
                    } else {
                        itemInfo.effectType
                    }
                    var registry = GiftTabs.getGiftTabRegistry()
                    var listener = registry.resolveTabHost(activityWrapper.component)
                    if (listener !== null) {
                        listener?.showGiftPanel(GiftTabs.buildGiftTab(0, "9", giftEffectType, 24))
                    }
                }
            }
        }

    }
}
