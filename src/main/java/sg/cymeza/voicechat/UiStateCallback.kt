/*
 * One callback class whose kind chooses both the target type and the handling. Kind 0 fades a home
 * fragment's top bar on scroll offset events, and kind 1 forwards guest list events to an anchor
 * panel dialog and returns its result. Kind 2 sets a profile real-person badge image from a
 * status, and any other kind reports a search room click. Casting target and p1 throws if the kind
 * does not match their types.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.HomeFragment
import sg.dalvadex.live.micconnect.multiV2.dialog.MultiV2AnchorPanelDialog
import sg.dalvadex.live.personal.second.profileedit.component.ProfileRealPersonComponent
import sg.dalvadex.live.search.fragment.SearchHomeFragment
import sg.dalvadex.live.search.report.SearchPageReporter

class UiStateCallback(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                val event = p1 as HomeEvent
                // Home events other than offset events are ignored.
                if (event !is HomeEvent.OffsetEvent) return Unit
                val offset = event.scrollRatio
                with(fragment) {
                    // The bar accepts input only when the ratio is exactly 1. Any running fade is
                    // cancelled first so fades do not stack, and event.timestampMillis is used as
                    // the duration. For example, a ratio of 0.5 leaves the bar half transparent
                    // and disabled.
                    topBar.isEnabled = offset == 1F
                    topBar.animate().cancel()
                    topBar.animate().alpha(offset).setDuration(event.timestampMillis).start()
                }
                return Unit
            }

            1 -> {
                return (target as MultiV2AnchorPanelDialog).onGuestListEvent(
                    p1 as
                            EventData2?
                )
            }

            2 -> {
                val component = target as ProfileRealPersonComponent
                val status = p1 as Int?
                val sex = status == 1
                with(component.binding) {
                    ivRealPerson.setImageResource(
                        if (sex) R.drawable.a9_
                        else R.drawable.a99
                    )
                }
                return Unit
            }

            else -> {
                val fragment = target as SearchHomeFragment
                val item = p1 as SearchItemData.SearchRoomItemData?
                val reporter = SearchPageReporter
                val pageType = fragment.pageType
                // A null item or room reports a list holding an empty uid string.
                val uid = item?.room?.ownerUid?.toString() ?: ""
                val extField_live_uids = arrayListOf(uid)
                val extField_live_type = reporter.getReportLiveType(item?.room)
                val extField_live_call_id = item?.room?.dispachedId
                // Reported as action "2" with the fragment's page type.
                reporter.report(
                    action = "2",
                    fromType = pageType,
                    otherUidLong = extField_live_uids,
                    liveTypeValue = extField_live_type,
                    dispatchIdValue = extField_live_call_id
                )
                return Unit
            }
        }
    }
}
