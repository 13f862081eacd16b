/*
 * Handles a click in one of two ways, chosen by mode. A nonzero mode passes the click to the
 * incoming mic dialog's accept handler. Mode zero opens a report dialog for an ImpeachReporter's
 * user card. The report path first checks whether the user card dialog is showing. For owners, or
 * users with mic connect info, it opens the shared ImpeachReportNewDialog. Otherwise it builds a
 * list of reason codes, turns each code into text, and shows an ImpeachReportDialog whose listener
 * gets the same codes.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.component.usercard.view.ImpeachReportDialog
import sg.dalvadex.live.component.usercard.view.ImpeachReporter
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog
import sg.dalvadex.live.room.RoomHelper

class ReportClickListener2(private val target: Any, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val target = target
        // target must be a MicIncomingDialog when mode is nonzero and an ImpeachReporter when mode
        // is zero, or the cast throws.
        if (mode != 0) {
            MicIncomingDialog.onAcceptClicked(target as MicIncomingDialog, v)
            return
        }
        (target as ImpeachReporter).showImpeachDialog(target.userCard)
    }

    private fun ImpeachReporter.showImpeachDialog(userCard: UserCardStruct) {
        if (SeatConfig.current().seatType == 60) {
            ImChatModule.reportEvent(9, RoomHelper.getSessionState().ownerUid())
        }
        // True when the mic connect controller has any info for this uid.
        val hasPkGuestMic =
            MicControllerFactory.getMicconnectController().getMicconnectInfoByUid(userCard.uid) != null
        val fragment = this.fragment
        // False when there is no fragment, no fragment with that tag, or a fragment that is not a
        // UserCardDialog.
        val isShow =
            (fragment?.supportFragmentManager?.findFragmentByTag("user_card_dialog_tag") as? UserCardDialog)?.isShow() ?: false
        BoolLogger.log(
            "showImpeachDialog isUserCardDialogShow = ",
            isShow,
            "UserCardReportComponent"
        )
        val targetUser = this.targetUser
        // While the user card is shown, owners and guests on the mic get the new report dialog
        if (isShow && (UserCardHelper.isOwner(userCard.uid) || hasPkGuestMic)) {
            // A missing target user gives an empty name.
            val name: String = targetUser?.name ?: ""
            val reportHelper = ImpeachReportNewDialog.sharedHelper
            val fragmentManager = fragment.supportFragmentManager
            val uid = userCard.uid
            userCard.openFrom
            reportHelper.showReportDialog(fragmentManager, uid, name, 3)
            return
        }
        val defaultReason = ImpeachReportDialog.DEFAULT_REASON
        val supportFragmentManager = fragment.supportFragmentManager
        // The order of this list sets the rows: 64 comes first when the card needs chat reporting,
        // 4 when the target has a display head URL, and 256 always. For example, when both hold
        // the list is [64, 4, 256], giving three rows.
        val ownerReportOptions: MutableList<Int> =
            java.util.ArrayList<Int>()
        val type = userCard.isIsNeedReportChat
        if (type) {
            ownerReportOptions.add(64)
        }
        if (targetUser != null && !(TextUtils.isEmpty(
                targetUser.getDisplayHeadUrl(false)
            ))
        ) {
            ownerReportOptions.add(4)
        }
        ownerReportOptions.add(256)
        val uid = userCard.uid
        val impeachReportDialog = ImpeachReportDialog()
        val config = DialogConfig()
        // Each text is read through NewResourceUtils first and falls back to ResourceUtils on any
        // exception.
        val title: String = try {
            NewResourceUtils.getString(R.string.a3y)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a3y)
        }
        config.title = title
        val confirmText: String = try {
            NewResourceUtils.getString(R.string.aeg)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aeg)
        }
        config.confirmText = confirmText
        val cancelText: String = try {
            NewResourceUtils.getString(R.string.cr)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.cr)
        }
        config.cancelText = cancelText
        val options: MutableList<TextHolder> = java.util.ArrayList<TextHolder>(
            ownerReportOptions.size
        )
        for (reason in ownerReportOptions) {
            val option = when (reason) {
                -1 -> {
                    R.string.rw
                }

                1 -> {
                    R.string.s1
                }

                2 -> {
                    R.string.rv
                }

                4 -> {
                    R.string.ry
                }

                32 -> {
                    R.string.ru
                }

                64 -> {
                    R.string.rt
                }

                256 -> {
                    R.string.rx
                }

                512 -> {
                    R.string.rr
                }

                532 -> {
                    R.string.sk
                }

                else -> {
                    R.string.abq
                }
            }
            val text: String = try {
                NewResourceUtils.getString(option)
            } catch (e: Exception) {
                ResourceUtils.getString(option)
            }
            options.add(TextHolder(text))
        }
        // Row i of the list holds the text for ownerReportOptions[i], and the listener is given
        // that same list.
        config.showList.addAll(options)
        config.indexListener = ImpeachOptionListener(
            ownerReportOptions,
            impeachReportDialog
        )
        impeachReportDialog.selectConfig = config
        impeachReportDialog.isCancelable = true
        // The report is logged before the dialog is shown, and the report callback is attached
        // only after show.
        ImpeachReport.reportImpeach(0, uid, 3)
        impeachReportDialog.show(
            supportFragmentManager,
            "ImpeachReportDialog"
        )
        impeachReportDialog.reportOption = ReportDialogCallback(this)
    }
}
