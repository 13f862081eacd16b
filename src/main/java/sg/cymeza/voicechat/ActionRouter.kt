/*
 * Runs one callback on an untyped target, chosen by the kind number given at construction: 0 fills
 * a call debug panel title, 1 fills a delete-account report, 2 refreshes a gift panel, 3 handles
 * home tab visibility, 4 toggles a login progress view, and any other kind sets an eye-match
 * avatar. Each branch casts target and input to the types it expects, so a mismatched target, kind
 * and input fails with a ClassCastException. Every path returns Unit.
 */
package sg.cymeza.voicechat

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.ixvalin.live.image.YYNormalImageView

/**
 * Runs one of several callbacks on [target], selected by [kind].
 */
class ActionRouter(@JvmField val target: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val component = target as CallDebugViewComponent
                val time = input as Long?
                val textView: TextView = component.debugPanelBinding.titleView
                // A null input throws here, so kind 0 needs a non-null time in epoch milliseconds.
                val timestamp: Long = time!!
                val version = AppInfo.versionCode()
                val stateMachine = CallSessionManager.stateMachine
                val peerUid = stateMachine.currentCall?.startParam?.peerUid
                val myUid = UserInfoHelper.myUid()
                val channel = stateMachine.currentCall?.startParam?.channelId
                val date = Date(timestamp)
                // Formats only the time of day in the device locale, for example 14:05:09:123, and
                // drops the date.
                val format: DateFormat = SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault())
                var formatted = ""
                try {
                    formatted = format.format(date)
                } catch (e: Exception) {
                    // the timestamp stays empty when it cannot be formatted
                }
                // Each label starts after a newline and indentation that trimIndent later strips
                // as a common margin. peerUid and channel print as null when there is no current
                // call.
                val builder = StringBuilder("\n        \u7248\u672c:")
                builder.append(version)
                builder.append("\n        peerUid:")
                builder.append(peerUid as Any?)
                builder.append("\n        myUid:")
                builder.append(myUid).append("\n        channel:").append(channel as Any?).append("\n        \u65f6\u95f4\u6233:")
                textView.text = IndentHelper.trimIndent(builder.append(formatted).append("\n    ").toString())
            }
            1 -> {
                val viewModel = target as DeleteAccountViewModel
                val report = input as DeleteAccountReport
                // The action is always set to 1, and the page is copied from the view model on
                // each call.
                report.action.setValue("1")
                report.page.setValue(viewModel.page)
            }
            2 -> {
                val component = target as LiveGiftPanelComponent
                component.refresh()
            }
            3 -> {
                val fragment = target as HomeTabFragment
                val visible = input as Boolean
                // The offset event is sent on every call; the delayed refresh only when visible is
                // true.
                // The home page's shared view model (the fragment's activityViewModels) takes the
                // event; the home top bar then shows fully.
                ViewModelProvider(fragment.requireActivity())[PrepareTagViewModel::class.java]
                    .onHomeEvent(HomeEvent.OffsetEvent(1.0f, 0L))
                if (visible) {
                    val listViewModel = fragment.homeViewModel
                    // The list is refreshed 300 ms later in the list view model's scope.
                    listViewModel.getScope().launch {
                        delay(300L)
                        listViewModel.refreshList(false)
                    }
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
                val avatarView = fragment.binding.avatarView
                val avatars = fragment.avatarViewModel.femaleAvatarIds
                // The input is an index into the female avatar list, and a null index or one
                // outside the list throws. The first element of the chosen pair is a drawable
                // resource that is turned into a URI for the photo view.
                val resId = avatars[index!!].first
                avatarView.setPhotoUrl(YYNormalImageView.resToUri(resId).toString())
            }
        }
        return Unit
    }
}
