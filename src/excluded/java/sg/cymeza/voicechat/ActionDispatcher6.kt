/*
 * Wraps one of six deferred actions as a no-argument function, picked by kind and run against
 * receiver, which is cast to the type that branch needs. Kinds 0 and 3 act only for their side
 * effects and return Unit. Kind 1 builds a RelationListLoader, and kind 2 returns the owner
 * activity, or null when the wrapped activity is not a LiveVideoOwnerActivity. Kind 4 and every
 * other value delegate to createValue on the matching dialog.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.component.audience.fragment.FansListFragment
import sg.dalvadex.live.component.sessionmgr.roomListener.OwnerRoomListenerComponent
import sg.dalvadex.live.match.eye.streaming.EyeMatchAvatarComponent
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.entries.activities.ActPanelDialog

class ActionDispatcher6(val receiver: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // If receiver is the wrong type for its kind, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = receiver as FansListFragment
                fragment.getFansViewModel().loadFans(2.toByte(), false, UserInfoHelper.currentId())
                fragment.listController.reload()
                return Unit
            }
            1 -> {
                val wo = receiver as RelationListHolder
                return RelationListLoader(wo)
            }
            2 -> {
                val hn = (receiver as OwnerRoomListenerComponent).activityWrapper.getActivity()
                return if (hn is LiveVideoOwnerActivity) hn else null
            }
            3 -> {
                val ar = (receiver as EyeMatchAvatarComponent).getAvatarViewModel()
                EyeMatchUserViewModel.emitEvent(AvatarEvents.CaptureAvatarEvent(false), ar.events)
                TaskEvent().report("2", "17")
                return Unit
            }
            4 -> {
                return RoomDetailDialog.createValue(receiver as RoomDetailDialog)
            }
            else -> {
                return ActPanelDialog.createValue(receiver as ActPanelDialog)
            }
        }
    }
}
