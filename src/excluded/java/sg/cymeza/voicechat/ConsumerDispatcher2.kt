/*
 * Forwards one Callback7 result to a target chosen by the integer type. Types 0, 1 and 3 call the
 * target as a function, and type 2 passes it through GenderSelectDialog. Any other type treats the
 * target as a UserCardDialog and the value as a Boolean, then decides whether the card gets a
 * manager panel. The casts are unchecked, so a mismatched target or value throws
 * ClassCastException when the result arrives.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.information.dialog.GenderSelectDialog
import sg.dalvadex.live.room.RoomHelper

class ConsumerDispatcher2(val target: Any, val type: Int) : Callback7<Any> {
    override fun onResult(value: Any) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any) -> Unit)(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any) -> Unit)(value)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                GenderSelectDialog.forwardToObserver(target as (Any) -> Unit, value)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any) -> Unit)(value)
            }
            else -> {
                val dialog = target as UserCardDialog
                // The Boolean says whether the card's user is a manager.
                val targetIsManager = value as Boolean
                val struct = dialog.cardStruct
                // A panel needs a card that is not from random match, not from an IM video and not
                // in the viewer's own room, with the manager section enabled. The viewer must be
                // an admin or a room manager, and a non-admin can't manage another manager. The
                // enter source must be none of 15, 16 or 17.
                if (!struct.isFromRandomMatch() && !struct.isFromImVideo() && !struct.isMyRoom() && struct.isShowManager()
                    && (AdminHelper.isAdmin() || RoomHelper.getSession().isManager()) && (AdminHelper.isAdmin() || !targetIsManager)
                    && "15" != RoomEntry.enterFrom && "16" != RoomEntry.enterFrom && "17" != RoomEntry.enterFrom
                ) {
                    val cardStruct = dialog.cardInfo?.userStruct
                    val panel: ManagerPanel
                    // When the card shows the room owner, mic users are collected by uid to check
                    // whether the owner is on a seat.
                    if (cardStruct != null && cardStruct.getUid() == RoomHelper.getSession().ownerUid()) {
                        // The array is keyed by uid, so a uid on two seats keeps only the last
                        // seat read.
                        val micUsers = SparseArray<MicSeatUser>()
                        val micIds = MicconnectManager.getInstance().getMicIds()
                        if (micIds != null) {
                            for (id in micIds) {
                                val info = MicconnectManager.getInstance().getMicInfo(id)
                                if (info != null) {
                                    val micUid = info.micUid
                                    micUsers.put(micUid, MicSeatUser(info.micSeat, micUid))
                                }
                            }
                        }
                        // No manager panel when the room owner is on a mic seat
                        if (micUsers.indexOfKey(RoomHelper.getSession().ownerUid()) >= 0) {
                            // Returning here leaves managerPanel and the container unchanged.
                            return
                        }
                        panel = ManagerPanel(dialog, dialog.managerContainer, dialog.cardInfo, dialog.cardSource)
                    } else {
                        panel = ManagerPanel(dialog, dialog.managerContainer, dialog.cardInfo, dialog.cardSource)
                    }
                    dialog.managerPanel = panel
                    dialog.managerContainer.addView(panel.createView())
                }
            }
        }
    }
}
