/*
 * Handles accepting a match notification pop-up. It counts the showing and reports result 3 for
 * the target uid. On success it marks the pop-up handled and sets the coffee-chat volume and
 * score. It also sends the greeting message, opens the chat timeline, records the click and
 * reports event 8, then dismisses. On failure it shows a short toast and dismisses.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager
import android.widget.Toast

internal class MatchNotifyContinuation(private val popView: MatchNotifyPopView) {
    public suspend fun invoke() {
        // The counter rises before the report, so failed reports are counted too.
        ++LbsMatchConfig2.showLbsMatchNotifyTimes

        val targetId = popView.targetUid
        val reportMatchResult = LbsMatchProtoManager.reportMatchResult(targetId, 3, null)
        if (reportMatchResult) {
            popView.handled = true
            val chatId = ChatLinkUtils.getChatId(targetId)
            // If the service export is null, the volume, score and greeting are skipped but the
            // timeline still opens.
            ImChatModule.getExportWrapper(CoffeeMatchService::class.java)?.let {
                it.setVolume(popView.score, chatId)
                it.setScore(chatId, popView.score)
                it.sendMessage(chatId, try {
                    NewResourceUtils.getString(R.string.et)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.et)
                }, 14, "coffee_chat", false)
            }

            LogFacade.info("LbsMatchNotifyPopView", "sendIMMessage")

            val enterTimelineParams = EnterTimelineParams(14, ChatLinkUtils.getChatId(targetId))
            ImChatModule.jumpToTarget(popView.context, enterTimelineParams)

            SayHiCacheHelper.addClickUid(targetId)

            CoffeeMatchReporter.report("8", listOf(targetId), matchTypeValue = CoffeeMatchReporter.MATCH_TYPE_1)
            popView.dismiss()
        }
        // The failure path is a separate check rather than an else; both paths dismiss the pop-up.
        if (!reportMatchResult) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, try {
                NewResourceUtils.getString(R.string.ka)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ka)
            })
            popView.dismiss()
        }
    }
}
