/*
 * Packs ten small actions into one Function0. caseId picks the branch, and target is cast to the
 * type that branch needs, so a mismatched target throws ClassCastException. Any caseId outside
 * 0..9 falls to the BubbleHolder branch. Branches return Unit, except 0, 3, 8 and 9, which return
 * a callback, a handler result or an argument value.
 */
package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.dalvadex.live.account.widget.AccountPasswordView
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment
import sg.dalvadex.live.information.dialog.BirthdayInfoDialog
import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify
import sg.dalvadex.live.search.fragment.BaseSearchListFragment

class CaseDispatchFunction(private val target: Any, val caseId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(caseId) {
            0 -> {
                val c = target as UserInfoViewModel
                // Returns a new callback bound to the view model instead of running any action.
                return UserInfoCallback(c)

            }
            1 -> {
                val c = target as MultiRoomThemeMicNumFragment
                // Re-reads the room's mic layout into the page's selection.
                c.getMicNumViewModel()?.initSelection()
                return Unit
            }
            2 -> {
                val c = target as DeleteAccountVerifyFragment
                // Clears the in-flight flag so another request can be started.
                c.isRequesting = false
                return Unit
            }
            3 -> {
                val c = target as BirthdayInfoDialog
                return BirthdayInfoDialog.handleAction(c)
            }

            4 -> {
                val c = target as LoginPhonePasswordFragment
                val lg = c.binding
                // The button is enabled only when the password view exists and reports a long
                // enough password. A missing password view disables it, and a missing binding or
                // button leaves it untouched.
                if (lg != null) {
                    val button = lg.btnAction
                    if (button != null) {
                        val pg = lg.apvPassword
                        button.setButtonEnabled(pg != null && pg.isPasswordLongEnough())
                    }

                }
                return Unit
            }

            5 -> {
                val c = target as PCS_SendToUserNotify
                val itl = NotifyListenerRegistry.listeners.iterator()
                // Every registered listener gets the same notify object, in the registry's
                // iteration order.
                while (itl.hasNext()) itl.next().onSendToUser(c)
                return Unit
            }

            6 -> {
                val c = target as PersonalNewTopComponent
                // Opens the post notices; nothing happens without a host activity or post module.
                c.getActivity()?.let { host ->
                    PostModule.fragmentBridge?.attachContext(host)
                }
                return Unit
            }
            7 -> {
                val c = target as SettingGenderActivity
                c.updateGenderSelection(0)
                return Unit
            }

            8 -> {
                val c = target as RoomDetailDialog
                return RoomDetailDialog.handleAction(c)
            }

            9 -> {
                val c = target as BaseSearchListFragment
                // Gives 0 both when the fragment has no arguments and when the "enter_from" key is
                // absent.
                return c.getArguments()?.getInt("enter_from") ?: 0
            }

            else -> {
                // Catches every caseId not matched above, not only one specific value.
                val c = target as BubbleHolder
                c.controller.dismiss()
                return Unit
            }

        }
    }
}
