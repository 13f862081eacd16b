/*
 * Reporter for wallet events. reportRechargeSuccess sends one report with action code 110, and
 * RechargeSuccessDialog.init calls it.
 */
package sg.dalvadex.live.manager.payment

import sg.cymeza.voicechat.ReportUtils
import sg.dalvadex.live.base.report.BaseGeneralReporter

object WalletReporter : BaseGeneralReporter("018349601") {

    private const val ACTION_RECHARGE_SUCCESS = "110"

    /**
     * @des       充值成功
     */
    fun reportRechargeSuccess() {
        ReportUtils.report(this, true) {
            it.action.setValue(ACTION_RECHARGE_SUCCESS)
        }
    }
}
