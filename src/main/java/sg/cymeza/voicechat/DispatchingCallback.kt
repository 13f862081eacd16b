/*
 * Routes a one-argument callback to one of four handlers chosen by kind, casting target and arg to
 * the types that handler expects. Kind 0 forwards to the report picture dialog's item handler.
 * Kind 1 shows or hides a progress indicator, kind 2 opens the nickname input screen, and kind 3
 * or any other value reports search history. Every branch but kind 0 returns Unit, and a target or
 * arg of the wrong type for its kind fails with a cast exception.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.impeach.ImpeachReportPictureDialog
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.personal.second.profileedit.component.ProfileNameComponent
import sg.dalvadex.live.personal.third.input.ProfileInputParam
import sg.dalvadex.live.personal.third.input.SettingInfoInputActivity
import sg.dalvadex.live.search.bean.SearchHistoryData
import sg.dalvadex.live.search.fragment.SearchHomeFragment
import sg.dalvadex.live.search.report.SearchPageReporter

class DispatchingCallback(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> ImpeachReportPictureDialog.onItemSelected(target as ImpeachReportPictureDialog, arg as ImpeachReportPictureDialog.PictureItem)
            1 -> {
                val fragment = target as LoginPhonePinCodeFragment
                val it = arg as Boolean
                // True shows progress with -1f and a string resource, and false dismisses it. When
                // the fragment has no activity, the nullable cast succeeds and the safe call skips
                // both.
                if (it) {
                    (fragment.activity as BaseErrorActivity?)?.showProgress(-1f, R.string.ug)
                } else {
                    (fragment.activity as BaseErrorActivity?)?.dismissProgress()
                }
                Unit
            }
            2 -> {
                val component = target as ProfileNameComponent
                if (arg as Boolean) {
                    // A null nickname becomes an empty string, so the input screen starts with
                    // empty text.
                    val input = component.editViewModel.nickname2LiveData.value ?: ""
                    val context = component.view.context
                    val launcher = component.nameEditLauncher
                    // Any exception from building or launching the intent is caught and shown as a
                    // toast instead of propagating to the caller.
                    try {
                        val intent = Intent(context, SettingInfoInputActivity::class.java)
                        val inputParam = ProfileInputParam(1, 1, input, "")
                        intent.putExtra("key_start_profile_input_param", inputParam)
                        launcher.launch(intent)
                    } catch (e: Exception) {
                        ToastUtils.showToastByResId(R.string.a6b, 0)
                    }
                }
                Unit
            }
            else -> {
                val fragment = target as SearchHomeFragment
                val it = arg as SearchItemData.SearchHistoryItemData
                // Report all history entries as one comma-separated value
                val content = it.items.map { data: SearchHistoryData -> data.searchContent }.joinToString(",")
                // The report passes "3", the fragment's report source and the joined keywords; for
                // example, entries a and b give "a,b".
                SearchPageReporter.report("3", fragment.getReportSource(), keywordValue = content)
                Unit
            }
        }
    }
}
