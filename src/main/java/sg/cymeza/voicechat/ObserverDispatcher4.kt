/*
 * Adapts several observer callbacks into one Function1, chosen by an integer type fixed at
 * construction. Each branch casts target and the observed value to the types that case expects, so
 * a mismatched pair throws a ClassCastException. Case 2 returns the observed Boolean; every other
 * case returns Unit. Any type outside 0 to 4 falls to the last branch.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.call.com.CallStateViewComponent
import sg.dalvadex.live.component.chat.ChatInputPanel
import sg.dalvadex.live.component.emoji.EmojiComponent
import sg.dalvadex.live.component.permission.LivePermissionComponent
import sg.dalvadex.live.information.page.BirthdayInfoFragment
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.search.fragment.SearchResultAllFragment

class ObserverDispatcher4 : Function1<Any?, Any?> {
    /**
     * The object each branch acts on, or for case 2 a caller title used only in the log.
     */
    private val target: Any
    /**
     * Selects the branch in invoke and therefore how target and the argument are cast.
     */
    private val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    override fun invoke(object1: Any?): Any? {
        when(type) {
            0 -> {
                val host = target as CallStateViewComponent
                val aBoolean = object1 as Boolean?
                YYLog.info(
                    CallStateViewComponent.moduleTag,
                    "isCallConnected.observe, value = $aBoolean"
                )
                // The value must be non-null; true shows the call timer, false leaves its
                // visibility as it is.
                if (aBoolean!!) { host.callStatePanel.callTime.visibility = View.VISIBLE }
                return kotlin.Unit
            }

            1 -> {
                val host = target as EmojiComponent
                val roomSettings = object1 as RoomSettings
                // Sends the emoji, then shows it on the seat, both for the current room id and own
                // uid, and only then dismisses the chat input panel through the host view's
                // fragment manager.
                host.sendEmojiDelayed(RoomHelper.getSessionState().roomId(), UserInfoHelper.safe.getUidOrZero(), roomSettings)
                host.showEmojiOnSeat(RoomHelper.getSessionState().roomId(), UserInfoHelper.safe.getUidOrZero(), roomSettings)
                ChatInputPanel.dismiss((host.view as ComponentHost).getSupportFragmentManager())
                return kotlin.Unit
            }

            2 -> {
                val title = target as String
                val aBoolean = object1 as Boolean?
                YYLog.info(LivePermissionComponent.TAG, "requestUpMicObservable called from:$title, result:$aBoolean")
                // Passes the result through unchanged so the caller receives the same value,
                // including null.
                return aBoolean
            }

            3 -> {
                val host = target as BirthdayInfoFragment
                val pageReporter = object1 as LoginPageReporter
                with(pageReporter) {
                    // Action and page type are both "3"; enterFrom is copied from the reporter's
                    // own enterFromValue and birthday from the view model's current title text.
                    action.setValue("3")
                    pageType.setValue("3")
                    enterFrom.setValue(enterFromValue)
                    birthday.setValue(host.viewModel.titleText.value)
                }
                return kotlin.Unit
            }

            4 -> {
                val host = target as PersonalNewBlockComponent
                val reportResult = object1 as UserCancelReportResult
                // Scene, success flag and id decide validity; only a valid result updates the
                // visibility, using the "cancelReport" key.
                if (host.isValidReportResult(reportResult.scene, reportResult.isSuccess, reportResult.id)) {
                    host.updateReportVisibility("cancelReport")
                } else {
                    LogFacade.warn("PersonalBlockComponent", "getCancelReportResultData invalid")
                }
                return kotlin.Unit
            }

            else -> {
                // Default branch: the value must be a non-null Int page index, forwarded to
                // updateCurrentPage.
                val host = target as SearchResultAllFragment
                val currentPage3 = object1 as Int
                host.updateCurrentPage(currentPage3)
                return kotlin.Unit
            }
        }
    }
}
