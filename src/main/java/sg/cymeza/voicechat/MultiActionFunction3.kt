/*
 * Turns several UI callbacks into one Function1. kind picks a branch, and each branch casts target
 * and the argument to the types it expects before acting on them. The else branch handles every
 * kind other than 0 to 7. A mismatch between kind, target and argument fails with a
 * ClassCastException. Most branches return Unit, but kind 0 returns the string "1" and kind 1
 * returns whatever setText returns.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import sg.dalvadex.live.call.com.CallStateViewComponent
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.information.page.GenderInfoFragment
import sg.dalvadex.live.information.view.UserInfoGenderView
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent
import sg.dalvadex.live.room.controllers.ModelFactory
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel
import sg.dalvadex.live.room.owner.MultiRoomEntryView
import sg.dalvadex.live.search.fragment.BaseSearchListFragment
import sg.dalvadex.live.search.fragment.SearchResultRoomFragment

class MultiActionFunction3(
    private val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        7 -> {
            target as MultiRoomEntryView; p1 as Pair<*, *>
            // The first URL wins when it is non-empty; otherwise the second is loaded, even if it
            // is null.
            if (ValueUtil.isNotEmptyString(p1.first as String?)) target.binding.imageView.setImageUrl(
                p1.first as String?
            )
            else target.binding.imageView.setImageUrl(p1.second as String?)
            Unit
        }

        6 -> InviteSessionModel.handleMicStop3(target as InviteSessionModel, p1 as MicStopData)
        5 -> {
            p1 as ModelFactory
            // Wraps the same target as a kind-8 MultiActionCallback, run with the session model
            // once the owner is ready.
            @Suppress("UNCHECKED_CAST")
            RoomUrlHandler.runIfOwnerReady(
                p1,
                MultiActionCallback(target, 8) as Function1<SessionModel, Unit>
            )
            Unit
        }

        4 -> {
            target as PersonalNewBlockComponent; p1 as Result3
            // Only an error whose code is this profile's user id reveals the blocked page.
            if (p1 is Result3.Error && p1.code == target.userId) {
                val binding = target.support.config().holderG
                val root: View = binding.root
                root.visibility = View.VISIBLE
                val blockRoot: View = binding.blockRoot
                blockRoot.visibility = View.VISIBLE
            }
            Unit
        }

        3 -> {
            target as GenderInfoFragment; p1 as String?
            LogHelper4.logWithTag(
                "observeLiveData() gender:",
                p1,
                target.getPageTag()
            )
            // "1" selects male and "0" selects female; any other value leaves both unselected.
            (target.viewBinding.viewMale as UserInfoGenderView).updateSelected(p1 == "1")
            (target.viewBinding.viewFemale as UserInfoGenderView).updateSelected(p1 == "0")
            // A null gender throws here, after both gender views have already been updated.
            target.viewBinding.tvNext.isEnabled = p1!!.isNotEmpty()
            Unit
        }

        2 -> {
            target as RoomTabFragment; p1 as Int?
            val call = RoomTabFragment.ZERO
            // The single room id is widened to Long and passed as a one-element set.
            target.getRoomListViewModel().updateRoomIds(
                SetsHelper.setOf(p1!!.toLong())
            )
            Unit
        }

        1 -> {
            target as CallStateViewComponent; p1 as CallTimerTick
            val timerView: TextView = target.callStatePanel.callTime
            var elapsed = 0L
            // Elapsed time stays zero unless both timestamps are positive, and is then shown as
            // minutes:seconds. For example, startTs 1000 and currentTs 126000 give 125 seconds,
            // which displays as "2:05".
            if (p1.startTs > 0L && p1.currentTs > 0L) elapsed = p1.currentTs - p1.startTs
            val seconds = elapsed / 1000
            timerView.setText(
                String.format("%d", seconds / 60) + ":" + String.format("%02d", seconds % 60)
            )
        }

        0 -> {
            target as GiftParcelReporter; p1 as VParcelInfoBean
            "1"
        }

        else -> {
            target as SearchResultRoomFragment; p1 as SearchItemData.SearchRoomItemData
            // Reports the click using the room source and the view model's current category. The
            // last argument is passed as null.
            target.reportClick(
                BaseSearchListFragment.SOURCE_ROOM,
                target.viewModel.categoryId,
                p1,
                null
            )
            Unit
        }
    }
}
