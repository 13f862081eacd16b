/*
 * Invoked as a click callback whose holder and item types depend on type. For any nonzero type,
 * the holder is a fortune user view holder and the item a home tab user. It opens a chat of
 * session type 15 with that user, then logs a coffee match event and a home chat click. For type
 * 0, it forwards the clicked view to the room callbacks found through the item component's
 * registry and logs function button 73.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter

class ReportClickAction(
    private val type: Int,
    private val holder: Any,
    private val item: Any,
) : () -> Unit {

    override fun invoke() {
        when {
            type != 0 -> {
                // The casts are unchecked, so a holder or item of another type throws
                // ClassCastException.
                val mediaViewHolder = holder as FortuneUserAdapter.FortuneUserViewHolder
                val homeTabUser = item as HomeTabUser
                // If no activity is found from the row's root view, nothing happens, including the
                // reports.
                ActivityUtils.findActivity(mediaViewHolder.binding.root)
                    ?.let { activity ->
                        ImChatModule.jumpToTarget(
                            activity, EnterTimelineParams(
                                sessionType = 15, chatId = ChatLinkUtils.getChatId(homeTabUser.uid)
                            )
                        )
                        // Both reports run after the jump, and only when the jump could be
                        // attempted.
                        CoffeeMatchReporter.report(
                            action = CoffeeMatchReporter.ACTION_2,
                            list = listOf(homeTabUser.uid)
                        )
                        HomeTabPageReporter.reportHome(
                            action = HomeTabPageReporter.ACTION_CLICK_CHAT,
                            exposureId = homeTabUser.uid.toString(),
                            dispatchId = homeTabUser.dispatchId
                        )
                    }
            }
            else -> {
                val multiQueueViewHolder = holder as MultiQueueBtnItem
                // A null component or a missing RoomCallbacks entry skips the click forwarding,
                // but the report below still runs.
                val record = multiQueueViewHolder.getComponentsInfo().getComponent()
                (record as ServiceRegistry?)?.get(RoomCallbacks::class.java)?.onFuncButtonClick(item as android.view.View?)
                RoomDetailReporter.reportFuncBtn("73")
            }
        }
    }
}
