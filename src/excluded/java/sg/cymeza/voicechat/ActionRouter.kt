package sg.cymeza.voicechat

import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sg.dalvadex.live.call.com.CallDebugViewComponent
import sg.dalvadex.live.call.session.CallSessionManager
import sg.dalvadex.live.deleteaccount.DeleteAccountReport
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.login.phone.LoginPhoneActivity
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView

/**
 * Runs one of several callbacks on [target], selected by [kind].
 */
class ActionRouter(@JvmField val target: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Casts [target] and [input] to the types of the branch picked by [kind]; a mismatched pair
     * throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val component = target as CallDebugViewComponent
                val time = input as Long?
                val textView: TextView = component.binding.debugText
                // A null time throws here, before anything is written to the view.
                val timestamp: Long = time!!
                val version = AppInfo.versionCode()
                val stateMachine = CallSessionManager.stateMachine
                val peerUid = stateMachine.currentCall?.startParam?.peerUid
                val myUid = UserAccount.instance.uid()
                val channel = stateMachine.currentCall?.startParam?.channel
                val date = Date(timestamp)
                // Renders the millisecond timestamp as hours, minutes, seconds and milliseconds in
                // the device locale, e.g. 14:03:07:045.
                val format: DateFormat = SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault())
                var formatted = ""
                try {
                    formatted = format.format(date)
                } catch (e: Exception) {
                    // the timestamp stays empty when it cannot be formatted
                }
                val builder = StringBuilder("\n        \u7248\u672c:")
                builder.append(version)
                builder.append("\n        peerUid:")
                builder.append(peerUid)
                builder.append("\n        myUid:")
                StringBuilderHelper.append(builder, myUid, "\n        channel:", channel, "\n        \u65f6\u95f4\u6233:")
                // The builder starts and ends with a newline and indents each label, so the text
                // goes through IndentHelper.trimIndent before display.
                textView.text = IndentHelper.trimIndent(builder.append(formatted).append("\n    ").toString())
            }
            1 -> {
                val viewModel = target as DeleteAccountViewModel
                val report = input as DeleteAccountReport
                report.action.setValue("1")
                report.page.setValue(viewModel.page)
            }
            2 -> {
                val component = target as LiveGiftPanelComponent
                component.refreshGiftPanel()
            }
            3 -> {
                val fragment = target as HomeTabFragment
                val visible = input as Boolean
                // The offset event is sent on every call; the delayed refresh only when visible is
                // true.
                fragment.homeViewModel().send(HomeEvent.OffsetEvent(1.0f, 0L))
                if (visible) {
                    val tabViewModel = fragment.tabViewModel()
                    // Schedules the refresh in the tab view model's scope with a delay argument of
                    // 300.
                    CoroutineLauncher.launch(tabViewModel.scope(), null, null, DelayedRefreshBlock(300L, tabViewModel, null), 3)
                }
            }
            4 -> {
                val activity = target as LoginPhoneActivity
                val loading = input as Boolean
                if (loading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }
            else -> {
                val fragment = target as EyeMatchAvatarFragment
                val index = input as Int?
                val avatarView = fragment.binding.avatarView as EyeMatchAvatarView
                val avatars = fragment.avatarViewModel().avatars
                // A null index throws here, as does an index outside the avatars range.
                val resId = avatars[index!!].first
                avatarView.binding.avatarImage.setImageResource(resId)
            }
        }
        return Unit
    }
}
