/*
 * Handles the reply to the month-coupon add-diamond show query. When resCode is 200 and isShow is
 * 1, it wraps each key of threshold2AddDiam in an IntHolder and orders them with
 * ThresholdDescComparator. Every response, including null, is logged.
 */
package sg.dalvadex.live.recharge.coupon

import sg.cymeza.voicechat.IntHolder
import sg.cymeza.voicechat.ListSorter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MarkerListener
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.recharge.proto.PCS_QryMonthCouponAddDiamondShowRes

internal class MonthCouponAddDiamondShowCallback(private val callback: MarkerListener) : RequestUICallback<PCS_QryMonthCouponAddDiamondShowRes?>() {
    override fun onUIResponse(res: PCS_QryMonthCouponAddDiamondShowRes?) {
        if (res != null && res.resCode == 200 && res.isShow == 1) {
            val thresholds = ArrayList<IntHolder>()
            // Only the map keys (the thresholds) are taken; the diamond values are ignored.
            res.threshold2AddDiam.forEach { (key, _) -> thresholds.add(IntHolder(key)) }
            // A list of zero or one entries is already ordered.
            if (thresholds.size > 1) {
                ListSorter.sortWith(thresholds, ThresholdDescComparator<IntHolder>())
            }
        }
        LogFacade.info("recharge_coupon_let", "getMonthCouponAddDiamondShow:res=$res")
    }

    override fun onUITimeout() {
        LogFacade.info("recharge_coupon_let", "getMonthCouponAddDiamondShow timeout")
    }
}
