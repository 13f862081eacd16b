/*
 * Implements one Function1 whose behaviour is fixed at construction by id. Each branch casts its
 * argument to the type it expects, so an argument of another type throws ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowResV4
import sg.dalvadex.live.room.LiveLibSettings

/**
 * Shared callback: [id] selects the content-view logger (0),
 * the multi-room first-frame setting (1) or the follow response code.
 */
class LiveMultiLambda(@JvmField val id: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        // Any id other than 0 or 1, negatives included, takes the follow-response branch and
        // returns its result code.
        return when (id) {
            0 -> {
                val intValue = o as Int
                YYLog.info(
                    LiveRoomUIComponent.TAG,
                    "setupContentView() called, contentChildViewCount = $intValue"
                )
                Unit
            }
            1 -> {
                val settings = o as LiveLibSettings
                // Returns whatever the settings call returns, while branch 0 always returns Unit.
                settings.enableMultiRoomFirstFrameMultiRoomTypeOpt()
            }
            else -> (o as PCS_GetFollowShowResV4).resCode
        }
    }
}
