/*
 * Runs one of six actions picked by mode, and the mode also fixes the target's type. The actions
 * are: routing the phone manager screen, wrapping a ModuleRegistry in an ImChatButtonItem,
 * finishing an avatar fragment's activity, showing a birthday date picker, doing nothing, or
 * building and starting an enter-room state machine. The birthday branch computes a range from 120
 * years back to the current year and picks an initial date from the saved birthday or a fixed
 * fallback. It then stores the new dialog on the component so the next call can dismiss it. invoke
 * returns Unit, the new item or the started machine.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.util.Country
import java.util.Calendar
import sg.dalvadex.live.account.PhoneManagerFragment
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileBirthComponent
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateMachineUtils
import sg.dalvadex.live.room.utils.StateTransitionBuilder
import sg.dalvadex.live.setting.report.SettingBtnClickReporter
import sg.dalvadex.live.widget.picker.dialog.DateDialog

class ScreenActionFunction(
    private val target: Any,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val phoneManagerFragment: BaseLoginFragment = (target as PhoneManagerFragment)
                // Only a result equal to true takes this branch. Anything else, including null if
                // the call can return it, takes the else branch.
                if (UserInfoHelper.SafeUserInfo.isFlagSet() == true) {
                    SettingBtnClickReporter.report("10")
                    phoneManagerFragment.switchFragment(8, null)
                } else {
                    SettingBtnClickReporter.report("15")
                    phoneManagerFragment.switchFragment(
                        5,
                        PushMsgDbUtil.buildPhoneBundle(
                            "",
                            Country("", "", ""),
                            12
                        )
                    )
                }
                return Unit
            }

            // Each call returns a new ImChatButtonItem, and nothing else is done with it here.
            1 -> return ImChatButtonItem(target as ModuleRegistry)

            2 -> return (target as EyeMatchAvatarFragment).let {
                // The activity is finished only while the fragment is attached to one. Otherwise
                // nothing happens and Unit is still returned.
                it.getActivity()?.finish()
                Unit
            }

            3 -> {
                var str: String? = null
                val profileBirthComponent: ProfileBirthComponent = target as ProfileBirthComponent
                ProfileEditReport.report(1, 4)
                val userInfo = profileBirthComponent.editViewModel.userInfo.value
                val dialog = profileBirthComponent.dateDialog
                // Any dialog from an earlier call is dismissed first, so the component keeps at
                // most one date dialog. dismissAllowingStateLoss also works after the host's state
                // has been saved.
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss()
                }
                // If the view reports finished, only a debug line is logged and no new dialog is
                // made. The old dialog has already been dismissed by this point.
                if (profileBirthComponent.view.isFinished()) {
                    LogFacade.debug(
                        "ProfileAgeComponent",
                        "showBirthdaySelectDialogV2() fail, activity finishing or finished, return"
                    )
                } else {
                    // The earliest pickable date is January 1 of the current year minus 120, at
                    // midnight. With a current year Y, that is January 1 of Y minus 120.
                    val instance = Calendar.getInstance()
                    instance.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 120)
                    instance.set(Calendar.MONTH, 0)
                    instance.set(Calendar.DAY_OF_MONTH, 1)
                    instance.set(Calendar.HOUR_OF_DAY, 0)
                    instance.set(Calendar.MINUTE, 0)
                    instance.set(Calendar.SECOND, 0)
                    instance.set(Calendar.MILLISECOND, 0)
                    // The latest pickable date keeps the current month and takes its day from
                    // UserBirthdayHelper.getDaysInMonth(currentYear), with the time cut to
                    // midnight. It is both the dialog's upper bound and the ceiling for the
                    // initial date.
                    val instance2 = Calendar.getInstance()
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    instance2.set(Calendar.YEAR, currentYear)
                    instance2.set(Calendar.DAY_OF_MONTH, UserBirthdayHelper.getDaysInMonth(currentYear))
                    instance2.set(Calendar.HOUR_OF_DAY, 0)
                    instance2.set(Calendar.MINUTE, 0)
                    instance2.set(Calendar.SECOND, 0)
                    instance2.set(Calendar.MILLISECOND, 0)
                    if (userInfo != null) {
                        str = userInfo.birthday
                    }
                    var calendar: Calendar? = null
                    // A saved birthday becomes the initial date only if it is non-empty, parses,
                    // and, once its time is cleared, is not later than the upper bound. A later
                    // date falls through to the default below.
                    if (!TextUtils.isEmpty(str)) {
                        val parseDate = AppUtils2.parseDate(str)
                        if (parseDate != null) {
                            parseDate.set(Calendar.HOUR_OF_DAY, 0)
                            parseDate.set(Calendar.MINUTE, 0)
                            parseDate.set(Calendar.SECOND, 0)
                            parseDate.set(Calendar.MILLISECOND, 0)
                            if (parseDate.getTimeInMillis() <= instance2.getTimeInMillis()) {
                                calendar = parseDate
                                LogFacade.debug(
                                    "ProfileAgeComponent",
                                    "showBirthdaySelectDialogV2(): set now field to  " + parseDate.getTime()
                                )
                            }
                        }
                    }
                    // Without a usable birthday, the initial date is January 1 of the fixed year
                    // set below, at midnight.
                    if (calendar == null) {
                        var instance3 = Calendar.getInstance()
                        instance3.set(Calendar.YEAR, 2006)
                        instance3.set(Calendar.MONTH, 0)
                        instance3.set(Calendar.DAY_OF_MONTH, 1)
                        instance3.set(Calendar.HOUR_OF_DAY, 0)
                        instance3.set(Calendar.MINUTE, 0)
                        instance3.set(Calendar.SECOND, 0)
                        instance3.set(Calendar.MILLISECOND, 0)
                        // If the fixed date lies after the upper bound, instance2 itself is used
                        // rather than a copy. The dialog then gets the same Calendar object as
                        // both its maximum and its initial date.
                        if (instance3.getTimeInMillis() > instance2.getTimeInMillis()) {
                            instance3 = instance2
                        }
                        LogUtils.info(
                            "ProfileAgeComponent",
                            "showBirthdaySelectDialogV2(): No birth, set now field to " + instance3
                        )
                        calendar = instance3
                    }
                    val birthdayCallback = BirthdayPickerCallback(profileBirthComponent)
                    // Nothing runs when the dialog is dismissed.
                    val dialogCallback: (() -> Unit)? = null
                    // calendar cannot be null here, because the block above assigns it whenever it
                    // was still null.
                    val create =
                        DateDialog.create(instance, instance2, calendar!!, true, birthdayCallback, dialogCallback)
                    // The dialog is stored before show, so a later call to this branch dismisses
                    // it first.
                    profileBirthComponent.dateDialog = create
                    create.show(profileBirthComponent.view.getFragmentManager(), "DateDialog")
                }
                return Unit
            }

            4 -> {
                // The relation observer this case built exists nowhere, so it does nothing.
                return Unit
            }

            else -> {
                // Any mode above 4 or below 0 lands here. Four EnterRoomProcess view states are
                // created, and createProcessTransitions wires them in the order None, Empty,
                // Visible, NotVisible.
                val stateMachine = StateMachine()
                val noneState = StateMachineUtils.createState(stateMachine, EnterRoomProcess.ViewState.None)
                val emptyState = StateMachineUtils.createState(stateMachine, EnterRoomProcess.ViewState.Empty)
                val notVisibleState =
                    StateMachineUtils.createState(stateMachine, EnterRoomProcess.ViewState.NotVisible)
                val visibleState = StateMachineUtils.createState(stateMachine, EnterRoomProcess.ViewState.Visible)
                StateMachineUtils.defineTransitions(stateMachine) { builder: StateTransitionBuilder ->
                    EnterRoomProcess.createProcessTransitions(noneState, emptyState, visibleState, notVisibleState, builder)
                }
                // Tag and logger are set before start, so both are in place from the machine's
                // first state.
                stateMachine.tag = "EnterRoom"
                stateMachine.logger = ViewEventTracker()
                stateMachine.start(noneState)
                return stateMachine
            }
        }
    }
}
