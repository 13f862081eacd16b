/*
 * Runs one callback action chosen by the integer id fixed at construction. Ids 0 to 4 all cast the
 * target to a one-argument function and pass the value to it. Any other id treats the target as a
 * gift panel component and flags it for reload from the shelf-change source, ignoring the value.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelMarkReloadSource

class CallbackConsumer(
    @JvmField val target: Any,
    @JvmField val id: Int
) : Callback7<Any> {

    override fun onResult(value: Any) {
        when (id) {
            0 -> {
                // The id only picks a branch, and all five branches do the same call. A target
                // that is not a Function1 fails here with a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val fn = target as Function1<Any, Unit>
                fn(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as Function1<Any, Unit>
                fn(value)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as Function1<Any, Unit>
                fn(value)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as Function1<Any, Unit>
                fn(value)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as Function1<Any, Unit>
                fn(value)
            }
            else -> {
                // Any id other than 0 to 4 ends up here, including negative ids.
                val component = target as GiftPanelComponent<*>
                val source = GiftPanelMarkReloadSource.SHELF_CHANGE
                component.reloadRequested = true
                YYLog.info("gift_tag_Panel", "setShouldReloadGiftPanel from $source")
            }
        }
    }
}
