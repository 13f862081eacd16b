/*
 * Runs one deferred action on target, picked by kind 0 to 9. Any other value, including a negative
 * one, treats target as MediaSdkProxy and returns its delegate's sdkVersion. Each branch casts
 * target to the type it expects, so a mismatched pair throws ClassCastException. Branches return a
 * view binding, a view model, null, Unit, or whatever the called helper returns.
 */
package sg.cymeza.voicechat

import android.content.Intent
import kotlinx.coroutines.launch
import android.view.View
import android.view.ViewStub

import androidx.fragment.app.FragmentActivity

import sg.dalvadex.live.account.AccountManagerActivity
import sg.dalvadex.live.component.liveassist.LiveAdminDialog
import sg.dalvadex.live.home.component.HomeContentComponent
import sg.dalvadex.live.impeach.ImpeachReportPictureDialog
import sg.dalvadex.live.information.dialog.GenderSelectDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.room.intervalrecharge.NoCancelableProgressDialog
import sg.dalvadex.live.search.fragment.SearchHomeFragment
import sg.dalvadex.live.search.report.SearchPageReporter
import sg.dalvadex.live.setting.report.SettingBtnClickReporter
import sg.dalvadex.live.sign.DailyCheckInDialog

// Runs one of several deferred actions on target, chosen by kind.
class SwitchActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> LiveAdminDialog.createContentBinding(target as LiveAdminDialog)
        1 -> {
            val comp = target as HomeContentComponent
            val root = comp.viewBinding.rootView
            val contentView = root.findViewById<View>(R.id.homeContent)
            // homeContent may still be an uninflated ViewStub. Inflating it swaps in the real
            // view, which is then bound. A missing view throws IllegalArgumentException.
            val view = if (contentView is ViewStub) contentView.inflate() else contentView ?: throw IllegalArgumentException("Required value was null.".toString())
            HomeFragmentBinding.bind(view)
        }
        2 -> ImpeachReportPictureDialog.submitImpeachReport(target as ImpeachReportPictureDialog)
        // The eye-match capture button also dispatches 3 (EyeMatchCaptureFragment).
        3 -> if (target is EyeMatchCaptureFragment) target.capturePhoto() else GenderSelectDialog.checkClickFestal(target as GenderSelectDialog)
        4 -> {
            val fragment = target as EyeMatchCaptureFragment
            // The progress dialog is shown before the upload starts and is attached to the
            // fragment's child manager under this tag.
            NoCancelableProgressDialog().show(fragment.childFragmentManager, "NoCancelableProgressDialog")
            val captured = fragment.captureViewModel
            // The upload runs in the capture view model's scope, so invoke returns without waiting
            // for it.
            captured.getScope().launch { EyePicUploadJob(captured)() }
            Unit
        }
        5 -> {
            val dialog = target as LbsMatchSettingDialog
            dialog.onSkipClicked()
            Unit
        }
        6 -> {
            val activity = target as PersonalSettingActivity
            // The click is reported before the account manager screen is started.
            SettingBtnClickReporter.report("6")
            activity.startActivity(Intent(activity, AccountManagerActivity::class.java))
            Unit
        }
        7 -> {
            val entry = target as WebCarouselEntry
            // Yields null when the activity is not a FragmentActivity. Otherwise it yields the
            // LiveActViewModel lookup result from its store.
            val act = entry.activity
            (act as? FragmentActivity)?.viewModelStore?.let {
                ViewModelHelper.findViewModelInStore(it, LiveActViewModel::class.java)
            }
        }
        8 -> {
            val fragment = target as SearchHomeFragment
            val viewModel = fragment.viewModel
            val historyHelper = viewModel.historyHelper
            XYZLog.i("search>SearchHistoryHelper", "clearSearchHistory")
            // A null items list skips the in-memory clear, but the stored history is still set to
            // "".
            historyHelper.items?.clear()
            SettingsStore.searchHistoryData = ""
            val sugLive = viewModel.suggestionsLive
            val current = sugLive.value
            // Rebuilds the suggestions without history entries. A null current value yields an
            // empty list, and that empty list is emitted as well.
            val filtered = ArrayList<SearchItemData>()
            if (current != null) {
                for (item in current) {
                    if (item !is SearchItemData.SearchHistoryItemData) {
                        filtered.add(item)
                    }
                }
            }
            BaseViewModel.emitValue(sugLive, filtered)
            // Reported after the list is emitted, tagged with this fragment's page type.
            SearchPageReporter.report("12", fragment.pageType)
            Unit
        }
        9 -> DailyCheckInDialog.toggleCheckPush(target as DailyCheckInDialog)
        else -> {
            val instance = target as MediaSdkProxy
            instance.delegate.sdkVersion
        }
    }
}
