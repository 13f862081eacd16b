/*
 * Handles a cancel-report result: when a report fragment exists and holds room data, it validates
 * the result, hides the success mask, then calls onConfirm with false and that data.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.impeach.report.room.ReportMaskManager

class ReportRoomConfirmAction(
    private val presenter: ReportMaskManager,
    view: View,
    private val onConfirm: ((Boolean, UserReportRoomData) -> Unit)?,
) : (UserCancelReportResult) -> Unit {
    override fun invoke(result: UserCancelReportResult) {
        val reportFragment = presenter.findReportFragment()
        if (reportFragment != null) {
            val reportRoomData = reportFragment.viewModel.reportRoomData.value
            // Because of short-circuiting, the mask is hidden only for a valid result, and
            // onConfirm runs only if hiding returns true.
            if (reportRoomData != null && presenter.isValidReportResult(result.scene, result.isSuccess, result.id, reportRoomData) && presenter.hideReportSuccessMask()) {
                onConfirm?.invoke(false, reportRoomData)
            }
        }
    }
}
