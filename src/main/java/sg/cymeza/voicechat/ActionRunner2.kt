/*
 * Runs one of several unrelated UI actions, picked by the id given at construction, after casting
 * the target to the type that action needs. Depending on the id, an invocation returns Unit, a
 * newly built helper object, a field read by reflection, or an empty Runnable. Callers therefore
 * use the result only for some ids. A target of the wrong type for its id throws
 * ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.collection.LongSparseArray
import com.yy.sdk.protocol.chatroom.TabInfo
import sg.dalvadex.live.match.eye.setting.EyeMatchReport
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.call.com.CallStateViewComponent
import androidx.viewpager2.adapter.FragmentStateAdapter
import sg.dalvadex.live.account.AccountManagerActivity
import sg.dalvadex.live.account.PhoneAccountManagerActivity
import sg.dalvadex.live.account.widget.CommonAccountManagerView
import sg.dalvadex.live.home.fortune.FortuneDescribeDialog
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent
import sg.dalvadex.live.ranking.room.RankEntryView
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

/**
 * id selects the branch in invoke, and any value other than 0 to 9 falls to the else branch.
 */
class ActionRunner2(val target: Any?, val id: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val adapter = target as FragmentStateAdapterBase
                try {
                    // reads the adapter's private fragment store by reflection
                    val declaredField = FragmentStateAdapter::class.java.getDeclaredField("mFragments")
                    // The field is looked up on FragmentStateAdapter rather than the subclass
                    // because getDeclaredField does not see inherited fields. Making it accessible
                    // is needed because the field is private.
                    declaredField.isAccessible = true
                    val value = declaredField.get(adapter)
                    // Returns the field only when it is the fragments' LongSparseArray. A reflection failure or
                    // any other type gives null.
                    if (value is LongSparseArray<*>) {
                        return value
                    }
                } catch (e: Exception) {
                }
                return null
            }
            1 -> {
                val activity = target as AccountManagerActivity
                // i is 1 only when the binding and its action view both exist and the view is
                // activated, and 0 otherwise. It is sent with event "8" before the phone account
                // page opens.
                var i = 0
                val binding = activity.binding
                if (binding != null) {
                    val view = binding.actionView
                    if (view != null && view.isActivated) {
                        i = 1
                    }
                }
                SettingBtnClickReporter.report("8", i)
                val intent = Intent(activity, PhoneAccountManagerActivity::class.java)
                intent.putExtra("source", 1)
                activity.startActivity(intent)
                return Unit
            }
            2 -> {
                val component = target as CallStateViewComponent
                val tick = component.callViewModel.durationData.getValue() as CallTimerTick?
                val duration = if (tick != null && tick.startTs > 0L && tick.currentTs > 0L) {
                    tick.currentTs - tick.startTs
                } else {
                    0L
                }
                val seconds = duration / 1000
                val callParam = component.callParam
                // Without call parameters, an empty peer uid is reported.
                val peerUid = if (callParam == null) "" else callParam.peerUid.toString()
                EyeMatchReport.reportMatch("12", peerUid, seconds.toString())
                val viewModel = component.viewModel
                // While the call is reconnecting, the hang-up event carries a 1000 ms delay; a
                // false or null reconnecting value gives 0.
                val delay = if (component.callViewModel.reconnecting.getValue() == true) 1000L else 0L
                BaseViewModel.emitLater(CallUiEvent.HangUp(delay), viewModel.eventFlow)
                return Unit
            }
            3 -> {
                // The chat button is built on the bottom bar's holder (the type its constructor takes).
                val holder = target as RelationListHolder
                return ChatOperationButton(holder)
            }
            4 -> {
                val dialog = target as FortuneDescribeDialog
                dialog.dismiss()
                return Unit
            }
            5 -> {
                val fragment = target as RoomTabFragment
                // The dialog is shown only while the fragment is added, because
                // childFragmentManager needs an attached fragment.
                if (fragment.isAdded) {
                    val countrySelectDialog = CountrySelectDialog(0)
                    countrySelectDialog.tabs = ArrayList()
                    countrySelectDialog.defaultIndex = 3
                    countrySelectDialog.callback = object : CountrySelectDialog.Callback {}
                    // The same TabInfo is used for both the pending and the selected tab. This
                    // makes the dialog open on the fragment's current tag and keyword.
                    val tabInfo = TabInfo(12, fragment.currentTagId, fragment.currentKeyword, 0)
                    countrySelectDialog.pendingTab = tabInfo
                    countrySelectDialog.selectedTab = tabInfo
                    countrySelectDialog.selectedTagValue = "0"
                    countrySelectDialog.selectedTagId = "0"
                    countrySelectDialog.show(fragment.childFragmentManager, "CountrySelectDialog")
                }
                return Unit
            }
            6 -> {
                val loginPhoneVerifyFragment = target as LoginPhoneVerifyFragment
                return PhoneVerifyHelper(loginPhoneVerifyFragment)
            }
            7 -> {
                val matchNotifyPopView = target as MatchNotifyPopView
                LogFacade.info("LbsMatchNotifyPopView", "click chatBtn")
                // The pop view's pending runnable is cancelled and the view is marked dismissed
                // before the chat opens.
                ThreadUtils2.cancel(matchNotifyPopView.pendingRunnable)
                matchNotifyPopView.dismissed = true
                val imChatModule = ImChatModule
                val uid = matchNotifyPopView.targetUid
                // The chat id is derived from the matched target uid.
                val params = EnterTimelineParams(14, ChatLinkUtils.getChatId(uid), null, null, 28)
                imChatModule.jumpToTarget(matchNotifyPopView.hostContext, params)
                CoffeeMatchReporter.report("8", listOf(uid), matchTypeValue = CoffeeMatchReporter.MATCH_TYPE_2)
                matchNotifyPopView.dismiss()
                return Unit
            }
            8 -> {
                val activity = (target as PersonalNewBlockComponent).getActivity()
                // finish is skipped when the component has no activity.
                activity?.finish()
                return Unit
            }
            9 -> {
                val personUserData = target as PersonUserData?
                val displayId = personUserData?.displayId
                val text: String
                // The display id is copied only when user data is present and the id passes
                // isNotEmptyString. Otherwise the other message is shown and the clipboard is left
                // alone.
                if (personUserData != null && TextChecks.isNotEmptyString(displayId)) {
                    // With as?, a service that is not a ClipboardManager gives null, and the copy
                    // is skipped.
                    val clipboard = AppContext2.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("display id", displayId))
                    // If NewResourceUtils throws, the same string id is read through AppUtils4
                    // instead.
                    text = try {
                        NewResourceUtils.getString(R.string.afi)
                    } catch (e: Exception) {
                        AppUtils4.getString2(R.string.afi)
                    }
                } else {
                    text = try {
                        NewResourceUtils.getString(R.string.aii)
                    } catch (e: Exception) {
                        AppUtils4.getString2(R.string.aii)
                    }
                }
                ToastUtils.showToast(Toast.LENGTH_SHORT, text)
                return Unit
            }
            else -> {
                // The rank page's pending callback; nothing in the tree tells what it ran, so it
                // does nothing.
                target as RankEntryView.RankPageView
                // Each call returns a new Runnable that does nothing, after the cast has still
                // checked the target's type.
                return Runnable { }
            }
        }
    }
}
