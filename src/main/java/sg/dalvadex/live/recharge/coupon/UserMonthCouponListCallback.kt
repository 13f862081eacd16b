/*
 * Turns a valid charge coupon response into a success flag and a list of MonthUserCouponPFInfo,
 * and hands both to the lambda given at construction. A timeout hands over false with an empty
 * list.
 */
package sg.dalvadex.live.recharge.coupon

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.recharge.proto.PCS_GetChargeCouponInfoReq
import sg.dalvadex.live.recharge.proto.PCS_GetValidChargeCouponRes

internal class UserMonthCouponListCallback(private val callBack: (Boolean, List<UserCouponPFInfo>) -> Unit) : RequestUICallback<PCS_GetValidChargeCouponRes>() {

    override fun onUIResponse(res: PCS_GetValidChargeCouponRes) {
        LogFacade.info("recharge_coupon_let", "getUserMonthCouponList onUIResponse:$res")

        var status = false
        val cdList = mutableListOf<UserCouponPFInfo>()

        // Any code other than 200 yields false and an empty list.
        if (res.resCode == 200) {
            status = true

            // A 200 response of another type still reports success, but with no coupons.
            if (res.type == PCS_GetChargeCouponInfoReq.MONTH_TYPE) {
                res.coupons.forEachIndexed { index, monthCouponInfo ->
                    val couponInfo = MonthUserCouponPFInfo().apply {
                        this.userCouponId = monthCouponInfo.couponId
                        this.threshold = monthCouponInfo.threshold
                        this.diamPerCoupon = monthCouponInfo.diamPerCoupon
                        // Expiry and countdown come from the response as a whole, so every coupon
                        // built from one response shares them.
                        this.expireDays = res.expireDays
                        this.expireTs = res.expireTs
                        this.countDownTime = res.countdownTs
                        // Records the position in res.coupons; for example, the third coupon gets
                        // 2.
                        this.countIndex = index
                        this.type = PCS_GetChargeCouponInfoReq.MONTH_TYPE
                    }

                    cdList.add(couponInfo)
                }
            }
        }

        callBack.invoke(status, cdList)

    }

    override fun onUITimeout() {
        // The lambda runs before the timeout is logged.
        callBack.invoke(false, mutableListOf())
        LogFacade.info("recharge_coupon_let", "getUserMonthCouponList onUITimeout")
    }
}
