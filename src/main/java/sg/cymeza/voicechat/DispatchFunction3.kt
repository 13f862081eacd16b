/*
 * Dispatches on an integer kind to one of eight behaviours, each casting the untyped target to the
 * component it needs. Kind 0 runs the change-password flow, kind 1 opens a report dialog for the
 * call partner, and kind 2 returns the host activity or null. The remaining kinds invoke a wrapped
 * function, build a view-model factory, hide the photo preview, report and emit a chat event, or
 * release a voice-call session. Only kind 2 can return null; kind 4 returns a factory, and the
 * rest return Unit.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.FlashCallAnswerFlag
import com.yy.iheima.outlets.PinCodeType
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.account.ChangePasswordFragment
import sg.dalvadex.live.call.com.CallUserInfoViewComponent
import sg.dalvadex.live.component.sessionmgr.liveVideoCallBack.LiveVideoCallbackComponent
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

class DispatchFunction3(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val kind = this.kind
        val target = this.target
        when (kind) {
            0 -> {
                val fragment = target as ChangePasswordFragment
                SettingBtnClickReporter.report("11")
                if (!NetworkUtils.isNetWorkConnected()) {
                    // If the newer resource helper throws, the same string is read through
                    // ResourceUtils.
                    val message = try {
                        NewResourceUtils.getString(R.string.a0a)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a0a)
                    }
                    // This toast does not end the branch: validation still runs, and sending is
                    // gated by the connectivity check further down.
                    ToastUtils.showToast(0, message)
                }
                // Both fields must pass their format check, with the new field checked first. A
                // null binding fails the check, so nothing happens.
                if (fragment.binding?.newPasswordView?.checkPasswordFormat() == true) {
                    if (fragment.binding?.oldPasswordView?.checkPasswordFormat() == true) {
                        val password = fragment.binding?.newPasswordView?.getPassword()
                        val oldPassword = fragment.binding?.oldPasswordView?.getPassword()
                        // Identical new and old passwords are rejected. Both fields are cleared
                        // and focus returns to the new-password field.
                        if (password == oldPassword) {
                            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.afy))
                            fragment.binding?.newPasswordView?.getEtPassword()?.setText("")
                            fragment.binding?.oldPasswordView?.getEtPassword()?.setText("")
                            fragment.binding?.newPasswordView?.getEtPassword()?.requestFocus()
                        } else {
                            val activity = fragment.activity as? CompatBaseActivity<*>
                            if (activity != null) {
                                CompatBaseActivity.hideKeyboard(activity.currentFocus)
                            }
                            // Each password is trimmed before conversion. A null password is
                            // passed to IntParser.convert as null.
                            val newPasswordValue = IntParser.convert(password?.let { StringUtils.trim(it).toString() })
                            val confirmPasswordValue = IntParser.convert(oldPassword?.let { StringUtils.trim(it).toString() })
                            val viewModel = fragment.viewModel
                            val bytes = newPasswordValue
                            val pinCodeType = PinCodeType.PIN_CODE.value
                            val flashCallFlag = FlashCallAnswerFlag.UNKNOWN.value
                            // The request is only sent while the network is available
                            if (NetworkUtils.isNetWorkConnected()) {
                                AppLog.v(
                                    "AccountManagerViewModel#",
                                    "updatePassword() fmPhone:null, businessType:4,pinCodeType:$pinCodeType"
                                )
                                // Launches UpdatePasswordTask in the view model's scope. It
                                // receives the converted new and old values, business type 4, the
                                // PIN code type and the unknown flash-call flag.
                                CoroutineBuilders.launchDefault(
                                    viewModel.getScope(), null, null,
                                    UpdatePasswordTask(
                                        viewModel, null, null, bytes, confirmPasswordValue, 4.toByte(),
                                        pinCodeType, flashCallFlag, 0, null
                                    ),
                                    3
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val component = target as CallUserInfoViewComponent
                // Without an activity there is nowhere to show the dialog, so it returns at once.
                val activity = component.getActivity2() ?: return Unit
                val value = component.getUserInfoViewModel().userInfo.value
                // The report dialog opens only when user info, its name and the call's channel id
                // are all present. Otherwise the branch does nothing.
                if (value != null) {
                    val uid = value.uid
                    val name = component.getUserInfoViewModel().userInfo.value?.name
                    if (name != null) {
                        val channelId = component.callParam?.channelId
                        if (channelId != null) {
                            val supportFragmentManager = activity.supportFragmentManager
                            val eyePics = component.getUserInfoViewModel().userInfo.value?.eyePics
                            // Uses the first parsed eye picture, or an empty string when there is
                            // none.
                            val first = EyeMatchHelper.parseEyePics(eyePics).first
                            ImpeachReportNewDialog.sharedHelper.createReportDialog(
                                supportFragmentManager, uid, name, 8, 5, null,
                                EyeMatchBeanUpdater(channelId, first ?: ""), null
                            )
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val component = target as LiveVideoCallbackComponent
                // Returns the host activity only if it is a LiveVideoBaseActivity. Any other host
                // gives null.
                if ((component.view as ComponentHost).hostActivity is LiveVideoBaseActivity) {
                    return component.view.hostActivity as LiveVideoBaseActivity
                }
                return null
            }
            // Runs the wrapped function and discards its result.
            3 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            4 -> {
                return BaseMvvmComponent.ViewModelFactory(target as BaseMvvmComponent)
            }
            5 -> {
                ViewUtils2.hide((target as PersonalNewPhotoWellComponent).support.config().layoutPhotoPreview.root)
                return Unit
            }
            6 -> {
                val component = target as PersonalRelationComponent
                // Reports the relation click with the launched user's uid, or 0 when there is no
                // user info struct.
                PersonReport.report(
                    8, component.support.launch.userInfoStruct?.uid ?: 0, 1,
                    component.support.launch.enterFrom
                )
                val infoViewModel = component.infoViewModel
                component.userId
                // After the report, a typing event is emitted into the info view model's event
                // data for observers to handle.
                BaseViewModel.emitValue(infoViewModel.eventData, ChatEvent.ChatTypingEvent())
                return Unit
            }
            else -> {
                (target as CallSessionHolder).voiceCallSession.release2()
                return Unit
            }
        }
    }
}
