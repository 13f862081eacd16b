/*
 * Hands a result to a target chosen by kind. For kinds 0, 1 and 2, the target is a one-argument
 * function that gets the value unchanged. Any other kind treats the target as a
 * GiftMorePanelHeaderView and the value as the selected tab: selecting 0 hides the top tab's
 * container, and any other value hides the top banner's container.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView

class ForwardingConsumer(
    private val target: Any,
    private val kind: Int
) : Callback7<Any> {
    override fun onResult(value: Any?) {
        when (kind) {
            0 -> {
                val fn = target as (Any?) -> Unit
                fn.invoke(value)
            }
            1 -> {
                val fn = target as (Any?) -> Unit
                fn.invoke(value)
            }
            2 -> {
                val fn = target as (Any?) -> Unit
                fn.invoke(value)
            }
            else -> {
                val self = target as GiftMorePanelHeaderView
                // The value must be an Int here; a null or non-Int value makes this cast throw.
                val select = value as Int
                YYLog.info("GiftMorePanelHeaderView", "curSelectedTab select:$select")
                if (select == 0) {
                    self.topTab?.let { tab ->
                        AppUtils3.setVisibility(View.GONE, tab.containerView)
                    }
                } else {
                    self.topBanner?.let { banner ->
                        AppUtils3.setVisibility(View.GONE, banner.containerView)
                    }
                }
            }
        }
    }
}
