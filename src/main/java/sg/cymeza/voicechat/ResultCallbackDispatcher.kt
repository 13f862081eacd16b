/*
 * Routes an async result to one of six handlers chosen by kind at construction: theme tab
 * reporting, phone-number hint launch, login error state, profile-edit result, session state push
 * or search results. Both receiver and arg are cast in each branch, so each kind must be paired
 * with the matching receiver and argument types. Every branch returns Unit.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.PendingIntent
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.personal.second.profileedit.component.CommonIProfileEditComponent
import sg.dalvadex.live.room.controllers.RoomSessionController
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.search.fragment.SearchResultUserFragment

class ResultCallbackDispatcher(val receiver: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val fragment = receiver as MultiRoomThemeFragment
            val position = arg as Int
            val item = fragment.pagerAdapter
            // A null adapter counts as tab type 0 and so reports 7433; type 4 reports 7432, and
            // any other type reports nothing.
            val tabType = item?.typeAt(position) ?: 0
            if (tabType != 0) {
                if (tabType == 4) {
                    RoomDetailReporter.reportFuncBtn("7432")
                }
            } else {
                RoomDetailReporter.reportFuncBtn("7433")
            }
            Unit
        }
        1 -> {
            val helper = receiver as PhoneNumberHintHelper
            val pendingIntent = arg as PendingIntent
            try {
                val pendingRequest = helper.launcher
                val intentSender = pendingIntent.intentSender
                pendingRequest.launch(IntentSenderRequest.Builder(intentSender).build())
                LogFacade.info("PhoneNumberHintHelper", "show() launch the intent")
            } catch (e: Exception) {
                // A failed launch is logged and shown to the user as a short toast; the exception
                // does not propagate.
                LogFacade.error("PhoneNumberHintHelper", "show() launching the PendingIntent failed", e)
                ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
            }
            Unit
        }
        2 -> {
            val fragment = receiver as LoginPhoneVerifyFragment
            val showError = arg as Boolean
            if (showError) {
                // A null activity skips the call; a non-null activity that is not a
                // BaseErrorActivity makes the cast throw.
                val activity = fragment.activity as BaseErrorActivity?
                if (activity != null) activity.showDefaultError()
            } else {
                val activity: CompatBaseActivity<*>? = fragment.activity as BaseErrorActivity?
                if (activity != null) activity.dismissProgress()
            }
            Unit
        }
        3 -> {
            val component = receiver as CommonIProfileEditComponent
            // Code 2 ends the activity with result code 4; any other code, null included, shows an
            // error dialog whose text depends on the code.
            val code = arg as Int?
            if (code == 2) {
                val activity: CompatBaseActivity<*>? = component.view.activity
                if (activity is Activity) {
                    activity.setResult(4, null)
                    activity.finish()
                }
            } else {
                // Codes 4, 9 and 12 share one message, and unlisted codes such as 7, or null, use
                // the fallback.
                val resId = when (code) {
                    3 -> R.string.a0z
                    4, 9, 12 -> R.string.a62
                    5 -> R.string.aj0
                    6 -> R.string.adz
                    8 -> R.string.sy
                    10 -> R.string.aix
                    else -> R.string.aiy
                }
                val message = try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    ResourceUtils.getString2(resId)
                }
                component.showUpdateErrorDialog(message)
            }
            Unit
        }
        4 -> {
            val controller: RoomSessionController = receiver as SessionModelManager
            val model = arg as SessionModel
            // The model receives the controller's session state as it is at the moment of the
            // callback.
            val state = controller.sessionState
            model.notifyStateChanged(state)
            Unit
        }
        else -> {
            val fragment = receiver as SearchResultUserFragment
            val list = arg as List<*>
            LogHelper3.log("resultDataList ", list.size, "search>SearchResultUserFragment")
            // The list is submitted unchecked, the empty view is shown only for an empty list, and
            // the refresh indicator is stopped in every case.
            @Suppress("UNCHECKED_CAST")
            fragment.adapter.submitList(list as List<SearchItemData>)
            fragment.setEmptyVisible(list.isEmpty())
            fragment.stopRefreshing()
            Unit
        }
    }
}
