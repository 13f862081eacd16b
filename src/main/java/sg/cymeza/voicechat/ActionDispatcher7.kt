/*
 * Zero-argument function object that runs one of nine actions chosen by kind, casting target to
 * the type each branch needs. Most branches return Unit, but kinds 2 and 7 return their call's
 * result and any other kind returns a Boolean.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.ranking.room.RegionRankDialog

import android.content.Context
import sg.dalvadex.live.account.ChangePasswordFragment
import sg.dalvadex.live.component.chat.ChatInputPanel
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent

class ActionDispatcher7(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * A target of the wrong type throws ClassCastException in its branch. Only kinds 3 and 5
     * accept a null target.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as ChangePasswordFragment).updateButtonState()
            Unit
        }
        1 -> {
            (target as ChatInputPanel).showKeyboard()
            Unit
        }
        2 -> MicrophoneJoinButton(target as FlowSource)
        3 -> {
            val handler = target as FrameCallback?
            YYLog.info("MultiChatManagerNoticeService", "onPush() called, remove handler")
            if (handler == null) {
                LiveLog.error("LiveVideoLet", "remove null live broadcast handler!")
            } else {
                LiveLog.info("LiveVideoLet", "removeLiveBroadcastHandler: $handler")
                // The broadcast type is not captured here, so the handler is dropped from every
                // group; LiveVideoLet.removeLiveBroadcastHandler locks the same map.
                val handlers = LiveVideoLet.broadcastHandlers
                // Keys are copied under the map's lock, so the removals below never walk the live
                // key set while it changes.
                val types = synchronized(handlers) { handlers.keys.toList() }
                for (type in types) {
                    LiveVideoLet.removeLiveBroadcastHandler(type, handler)
                }
            }
            Unit
        }
        4 -> {
            (target as CoffeeMatchShakeGuideDialog).binding.tvFlip.setText(NewResourceUtils.getString(R.string.vz))
            Unit
        }
        5 -> {
            (target as ActionCallback3?)?.onCancel()
            Unit
        }
        6 -> {
            val f = target as PersonalRelationComponent
            val uid = f.support.getLaunch().userInfoStruct.uid
            val a = f.support
            // The report uses the launch's uid and entry source and is sent before the block click
            // is handled.
            PersonReport.report(7, uid, 1, a.getLaunch().enterFrom)
            f.infoViewModel.handleBlockClick(a.isLaunched)
            Unit
        }
        7 -> RegionRankDialog.showCouponDialog(target as RegionRankDialog)
        else -> {
            // True when the install day is today
            val dayId = DayIdUtils.toDayId(InstallTimeUtils.appInstallDateUntilNow(target as Context))
            // An empty day id gives false without comparing it to today's id.
            if (dayId.length != 0) dayId == DayIdUtils.toDayId(System.currentTimeMillis()) else false
        }
    }
}
