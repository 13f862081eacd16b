package sg.cymeza.voicechat

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter

/**
 * Any nonzero type expects a FortuneUserViewHolder and a HomeTabUser; zero expects a
 * MultiQueueBtnItem. Other combinations fail with ClassCastException.
 */
class ReportClickAction(
    private val type: Int,
    private val holder: Any,
    private val item: Any,
) : () -> Unit {

    override fun invoke() {
        when {
            type != 0 -> {
                val mediaViewHolder = holder as FortuneUserAdapter.FortuneUserViewHolder
                val homeTabUser = item as HomeTabUser
                // Navigation and both reports happen only when the view resolves to an activity.
                mediaViewHolder.binding.root
                    .asActivity2()
                    ?.let { activity ->
                        ImChatModule.jumpToTarget(
                            activity, EnterTimelineParams(
                                sessionType = 15, peerId = ChatLinkUtils.getChatId(homeTabUser.uid)
                            )
                        )
                        CoffeeMatchReporter.report(
                            from = "5",
                            To = homeTabUser.uid.toCode(),
                            eventId = "2"
                        )
                        HomeTabPageReporter.reportHome(
                            eventId = "3",
                            To = homeTabUser.uid.toString(),
                            desc = homeTabUser.dispatchId
                        )
                    }
            }
            else -> {
                val multiQueueViewHolder = holder as MultiQueueBtnItem
                val record = multiQueueViewHolder.getComponentsInfo().getComponent()
                (record as ServiceRegistry?)?.get(RoomCallbacks::class.java)?.onFunctionButtonClick()
                RoomDetailReporter.reportFuncBtn("73")
            }
        }
    }
}
