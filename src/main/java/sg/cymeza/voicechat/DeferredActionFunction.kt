/*
 * Runs one deferred action, chosen by type, against a target of the matching class. It can read
 * the phone number or decor type from a fragment's arguments, open the region rank dialog, or hand
 * a Runnable to the worker pool. The cast in each branch throws ClassCastException when target
 * doesn't fit its type.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchDecorItemsFragment
import sg.dalvadex.live.ranking.room.RankEntryComponent
import sg.dalvadex.live.ranking.room.RegionRankDialog

class DeferredActionFunction(
    private val target: Any,
    private val type: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val fragment = target as LoginPhonePinCodeFragment
                // A missing arguments bundle or a missing phone_no key makes requireNotNull throw
                // IllegalArgumentException instead of returning null.
                return requireNotNull(fragment.arguments?.getString("phone_no"))
            }
            1 -> {
                val fragment = target as EyeMatchDecorItemsFragment
                // Yields 0 both when arguments is null and, through Bundle.getInt, when decor_type
                // is absent.
                return fragment.arguments?.getInt("decor_type") ?: 0
            }
            2 -> {
                val component = target as RankEntryComponent
                YYLog.debug("RankEntryComponent#", "showRoomRankListDialog")
                val viewSource = ActivityUtils.getViewSource(component.multiRankView)
                // When the visitor-mode check blocks this view source, the call ends with no
                // dialog opened.
                if (VisitorModeUtils.checkBlocked(viewSource)) return Unit
                // While a dialog tagged RoomRankDialog# is showing, a second call opens nothing,
                // so dialogs don't stack.
                if (DialogFragmentUtils.isAnyDialogShowing(component.view.fragmentManager, "RoomRankDialog#")) {
                    YYLog.debug("RankEntryComponent#", "showRoomRankDialog RegionRankDialog is showing")
                    return Unit
                }
                RegionRankDialog().apply {
                    initTabData(component.entryWidthCache)
                    show(component.view.fragmentManager)
                }
                return Unit
            }
            else -> {
                // Any type other than 0 to 2 runs target, a Runnable, on the worker pool.
                ThreadUtils2.execute(target as Runnable)
                return Unit
            }
        }
    }
}
