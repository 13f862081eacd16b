/*
 * Runs one of four UI actions chosen by kind, on a target cast to the type that kind expects:
 * saving the mic-count layout, checking Google services on a login screen, opening profile edit,
 * or finishing the gender settings screen. invoke returns Unit except for kind 1, which returns
 * the availability flag. A target of the wrong type for its kind fails the cast.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.personal.second.profileedit.ProfileEditParam
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity
import sg.dalvadex.live.room.RoomHelper

class UiActionLambda(private val target: Any, private val kind: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            // Saving needs room-owner or manager rights and no PK in progress; either failed check
            // logs, toasts, closes the panel and returns before anything is reported or applied.
            0 -> {
                val it = target as MultiRoomThemeMicNumFragment

                val b = RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()

                if (!b) {
                    LogFacade.info(
                        "MultiRoomThemeMicNumFragment",
                        "click save ignore, cause no permission"
                    )
                    var xstrOf1: String

                    // The message is read through NewResourceUtils and, only if that throws,
                    // through ResourceUtils; the PK branch below does the same.
                    xstrOf1 = try {
                        NewResourceUtils.getString(R.string.afx)
                    } catch (e: Exception) {
                        ResourceUtils.getString2(R.string.afx)
                    }
                    ToastUtils.showToast(0, xstrOf1)
                    val ivm = it.viewModel.value as MicNumPanelViewModel
                    ivm.closePanel()
                    return Unit
                }

                val pkStatus = PkRoomStatusAccess.getCurrentPkStatus()
                if (pkStatus.isPkPlaying()) {
                    LogFacade.info(
                        "MultiRoomThemeMicNumFragment",
                        "click save ignore, during the PK process"
                    )
                    var xstrOf: String

                    xstrOf = try {
                        NewResourceUtils.getString(R.string.cx)
                    } catch (e: Exception) {
                        ResourceUtils.getString2(R.string.cx)
                    }
                    ToastUtils.showToast(0, xstrOf)
                    val ivm = it.viewModel.value as MicNumPanelViewModel
                    ivm.closePanel()
                    return Unit
                }
                // This first pass only reports the click with a seat count for the current
                // selection; nothing is reported when there is no view model or no selection.
                val vm = it.createViewModel()
                vm?.let {
                    val selectValue = vm.selectionLiveData?.value as MultiRoomThemeMicNumItem?
                    selectValue?.let {
                        val type = it.type

                        // Types 0 to 3 map to 9, 6, 4 and 12 seats, so type 3 reports 12 while any
                        // other unknown value reports 4.
                        val micSeatType: Int = when (type) {
                            0 -> {
                                9
                            }

                            1 -> {
                                6
                            }

                            2 -> {
                                4
                            }

                            3 -> {
                                12
                            }

                            else -> 4
                        }

                        RoomDetailReporter.reportMicNumFuncBtnClicked("74311", micSeatType)

                    }
                }


                // createViewModel is called again for the save itself; with no selection the
                // choice is applied and onSaved runs at once.
                it.createViewModel()?.let { vm ->
                    val onSaved = FragmentAction(it, 1)

                    val showClearMicDialog = MicNumFragmentAction(it, 0)

                    val selectValue = vm.selectionLiveData.value as MultiRoomThemeMicNumItem?

                    if (selectValue == null) {
                        vm.applySelection()
                        onSaved.invoke()
                    } else {
                        // The number of users now on mics is compared with the seat capacity of
                        // the chosen layout.
                        var count: Int = MicControllerFactory.getMicConnectController().micConnect.getMicUserCount()

                        // seat capacity of the selected layout
                        val saveType: Int = when (selectValue.type) {

                            0 -> {
                                9
                            }

                            1 -> {
                                6
                            }

                            2 -> {
                                4
                            }

                            else -> {
                                // Unlike the report mapping above, any type other than 0, 1 or 2
                                // counts as 12 seats here.
                                12
                            }
                        }
                        // Example: 7 users on mics with type 1 (6 seats) gives 7 > 6, so the
                        // clear-mic dialog is shown with onSaved carried in MicNumAction; with 6
                        // users the choice is applied directly.
                        if (count > saveType) {
                            showClearMicDialog.invoke(MicNumAction(0, vm, onSaved))

                        } else {
                            vm.applySelection()
                            onSaved.invoke()
                        }

                    }
                }
                Unit
            }

            1 -> {
                val it = target as BaseLoginFragment
                // The availability flag is returned either way; only the unavailable case is
                // logged.
                val isAvailable: Boolean = LoginUtils2.isGoogleServicesAvailable()
                if (!isAvailable) {
                    AppLog.error(it.getLogTag(), "isGoogleServiceVersionRequest is false")
                }
                isAvailable
            }

            2 -> {
                val it = target as PersonalNewTopComponent
                val userInfoStruct: AbsCacheData? = it.mSupport.getCache().getUserInfoStruct()
                // Missing user info reports uid 0.
                val uid = userInfoStruct?.getUid() ?: 0
                PersonReport.report(4, uid, 1, it.mSupport.getCache().getEnterFrom())
                // editing is set before the launch, so it stays true even when the launcher is
                // null or the launch throws.
                it.getPersonalViewModel().editing = true
                val launcher = it.profileEditLauncher
                if (launcher != null) {
                    try {
                        launcher.launch(ProfileEditParam(0))
                    } catch (e: Exception) {
                        // A failed launch is shown as a toast instead of propagating.
                        ToastUtils.showToastByResId(R.string.a6b, 0)
                    }
                }
                Unit
            }

            else -> {
                // Any kind other than 0, 1 or 2 finishes the activity.
                val it = target as SettingGenderActivity
                it.finish()
                Unit
            }
        }
    }
}
