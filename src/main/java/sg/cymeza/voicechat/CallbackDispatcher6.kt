/*
 * Routes one callback to one of several screen handlers, chosen by the type fixed at construction.
 * The handlers are the phone-bind countdown label, a six-character validity flag, eye-match
 * settings page routing, album upload state dialogs and starting the mic-inviter timeout. Each
 * call casts target and arg to the types its branch expects, so a mismatched target, type and
 * argument fails with ClassCastException. Every user-facing string is read from NewResourceUtils
 * first and read again from ResourceUtils if that throws.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviterTimeoutLauncher
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession
import sg.dalvadex.live.room.utils.CoroutineScopedState

/**
 * Holds no state beyond target and type, so one instance keeps handling the same screen for every
 * value it receives.
 */
class CallbackDispatcher6(
    val target: Any,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                // Reads the countdown as seconds: -1 re-enables the subtitle with the ib text; 1
                // to 60 shows the seconds with the subtitle inactive; any other value, such as 0
                // or 75, is logged and re-enables it with the akd text.
                val it = arg as Int?
                if (it != null && it == -1) {
                    fragment.binding?.subtitleView?.isActivated = true
                    fragment.binding?.subtitleText?.text = try {
                        NewResourceUtils.getString(R.string.ib)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.ib)
                    }
                } else if (it!! in 1..60) {
                    fragment.binding?.subtitleView?.isActivated = false
                    fragment.binding?.subtitleText?.text = "${it}s"
                } else {
                    LogFacade.info(fragment.logTag, "initObserver()  countDown:" + it)
                    fragment.binding?.subtitleView?.isActivated = true
                    fragment.binding?.subtitleText?.let { tv ->
                        tv.text = try {
                            NewResourceUtils.getString(R.string.akd)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.akd)
                        }
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val classMediatorLiveData = target as SourceMediatorLiveData<Boolean>
                val text = arg as String
                // True only when the text after StringUtils2.trim is exactly six characters long,
                // so "12345" gives false and "123456" gives true.
                classMediatorLiveData.setValue(StringUtils2.trim(text).toString().length == 6)
            }
            2 -> {
                val activity = target as EyeMatchSettingActivity
                val action = arg as Int
                LogHelper3.log("action = ", action, "eyeMatch-act")
                // Action 1 shows page 1 and action 2 shows page 2, both without needing a room
                // check; action 3 depends on the room session; any other action only gets logged.
                if (action != 1) {
                    if (action != 2) {
                        if (action == 3) {
                            // With a valid room session the settings screen closes after a short
                            // toast instead of opening page 3.
                            if (RoomHelper.getSessionState().isValid) {
                                val message = try {
                                    NewResourceUtils.getString(R.string.afw)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.afw)
                                }
                                ToastUtils.showToast(Toast.LENGTH_SHORT, message)
                                activity.finish()
                            } else {
                                val value = activity.settingViewModel.enabled
                                // Pages 1 and 3 receive the view model's current enabled value,
                                // while page 2 always receives false.
                                activity.showPage(3, value)
                            }
                        }
                    } else {
                        activity.showPage(2, false)
                    }
                } else {
                    val value2 = activity.settingViewModel.enabled
                    activity.showPage(1, value2)
                }
            }
            3 -> {
                val component = target as ProfileAlbumComponent
                val state = arg as State2
                // Only Failed and Idle states act; any other State2 value is ignored.
                if (state is State2.Failed) {
                    // The error code is used as the slot index into albumPhotos for every check
                    // and dialog below.
                    val errorCode = state.errorCode
                    var om = component.editViewModel.albumPhotos[errorCode]
                    // An empty slot goes straight to the add options. A slot flagged uploadFailed
                    // gets the retry-or-delete dialog. Any other slot, including a null one, falls
                    // through to counting the non-empty entries.
                    if (om == null || !om.empty) {
                        om = component.editViewModel.albumPhotos[errorCode]
                        if (om == null || !om.uploadFailed) {
                            // Count the albums that are real entries, not placeholders
                            var size = 0
                            val list = component.editViewModel.albumPhotos
                            val iterator = list.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (next != null && !next.empty) {
                                    size++
                                }
                            }
                            // Example: entries [photo, empty, null] count as 1, so the add options
                            // open instead of the delete-or-replace dialog.
                            if (size != 1) {
                                val confirmDialogBuilder = ConfirmDialogBuilder()
                                val string5 = try {
                                    NewResourceUtils.getString(R.string.cr)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.cr)
                                }
                                confirmDialogBuilder.setTitle(string5)
                                val string6 = try {
                                    NewResourceUtils.getString(R.string.ace)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.ace)
                                }
                                confirmDialogBuilder.addItem(string6)
                                val string7 = try {
                                    NewResourceUtils.getString(R.string.ic)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.ic)
                                }
                                confirmDialogBuilder.addItem(string7)
                                // The dialog's style is set to a ProfileAlbumItemListener that
                                // carries the component and the slot index.
                                confirmDialogBuilder.style = ProfileAlbumItemListener(component, errorCode)
                                // The tag names this dialog in the fragment manager, separately
                                // from the "AlbumRetryOrDel" dialog.
                                confirmDialogBuilder.build().show(component.view.fragmentManager, "AlbumDelOrReplace")
                            } else {
                                component.showAddOptions()
                            }
                        } else {
                            val confirmDialogBuilder2 = ConfirmDialogBuilder()
                            val string8 = try {
                                NewResourceUtils.getString(R.string.cr)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.cr)
                            }
                            confirmDialogBuilder2.setTitle(string8)
                            val string9 = try {
                                NewResourceUtils.getString(R.string.a44)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.a44)
                            }
                            confirmDialogBuilder2.addItem(string9)
                            val string10 = try {
                                NewResourceUtils.getString(R.string.ic)
                            } catch (e: Exception) {
                                ResourceUtils.getString(R.string.ic)
                            }
                            confirmDialogBuilder2.addItem(string10)
                            confirmDialogBuilder2.style = ProfileAlbumItemListener2(component, errorCode)
                            // Of the two dialogs, only this retry-or-delete one also gets a
                            // DialogButtonListener.
                            confirmDialogBuilder2.listener = DialogButtonListener()
                            confirmDialogBuilder2.build().show(component.view.fragmentManager, "AlbumRetryOrDel")
                        }
                    } else {
                        component.showAddOptions()
                    }
                } else if (state is State2.Idle) {
                    // The view is cast to ActivityWrapper, and the alert is shown only while it
                    // still has a base activity.
                    val baseActivity = (component.view as ActivityWrapper).baseActivity
                    if (baseActivity != null) {
                        val string = try {
                            NewResourceUtils.getString(R.string.ai)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.ai)
                        }
                        // The alert passes a LiveVideoPrepareCallback built from the component
                        // with type 4.
                        baseActivity.showCommonAlert(string, R.string.a8i, R.string.cr, true, true, LiveVideoPrepareCallback(component, 4))
                    }
                }
            }
            else -> {
                // Every type other than 0 to 3 lands here: target is the inviter session whose state
                // just started, and the timeout runs in that state's own scope.
                target as MicInviterSession
                @Suppress("UNCHECKED_CAST")
                val scopedState = arg as CoroutineScopedState<MicInviterSession.State>
                InviterTimeoutLauncher(scopedState).launch(scopedState)
            }
        }
    }
}
