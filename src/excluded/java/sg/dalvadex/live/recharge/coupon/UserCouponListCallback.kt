/*
 * Handles the reply to a user coupon list query and then always chains a second request,
 * PCS_GetValidChargeCouponReq, whose UserMonthCouponListCallback decides whether the listener gets
 * onSuccess or onFailure. On a usable response it keeps coupons whose countdown is still running,
 * tags each with a biz_tag read from its JSON extra data, and sorts them with
 * UserCouponComparator. On timeout it still sends the second request, and the outcome then rests
 * only on that request. The listener is therefore called only after the second request answers or
 * times out.
 */
package sg.dalvadex.live.recharge.coupon

import org.json.JSONObject
import sg.cymeza.voicechat.ArrayUtils
import sg.cymeza.voicechat.CouponCallback
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.UserCouponComparator
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.recharge.proto.PCS_GetValidChargeCouponReq

internal class UserCouponListCallback(private val listener: CouponCallback?) : RequestUICallback<PCS_QueryUserCouponsPFRes?>() {

    override fun onUIResponse(res: PCS_QueryUserCouponsPFRes?) {
        // A null response is logged and treated as an empty list; the month coupon query still
        // decides the listener's result.
        if (res == null) {
            LogFacade.info("recharge_coupon_let", "getUserCouponList res is null")
        }

        val infoList = mutableListOf<UserCouponPFInfo>()
        // Set true only for rescode 200 with a non-empty couponsV2 list. The lambda ORs it with
        // the second query's flag, so success from either query reports success.
        var status = false

        if (res != null && res.rescode == 200 && !ArrayUtils.isEmptyCollection(res.couponsV2)) {
            status = true

            for (couponInfo in res.couponsV2) {
                // Coupons with a countdown of zero or less are dropped.
                if (couponInfo.countDownTime > 0) {
                    val index = couponInfo.userCouponId
                    val bizTag = try {
                        // extraData is looked up by the coupon's userCouponId.
                        val extraData = res.extraData[index]
                        // A missing entry, malformed JSON (caught below) or JSON without a biz_tag
                        // key all give 0. For example, {"biz_tag":3} gives 3.
                        if (extraData == null) 0 else JSONObject(extraData).optInt("biz_tag")
                    } catch (_: Exception) {
                        0
                    }

                    couponInfo.bizTag = bizTag
                    infoList.add(couponInfo)
                }
            }

            // Sorting happens before the second query's coupons are appended, so those follow the
            // sorted ones in their own order.
            ListUtils.sortWith(infoList, UserCouponComparator())
        }

        val statusLambda: (Boolean, List<UserCouponPFInfo>) -> Unit =
            { success, monthCoupons ->
                infoList.addAll(monthCoupons)

                if (success || status) {
                    listener?.onSuccess()
                } else {
                    listener?.onFailure()
                }
            }

        // This is sent whatever the first response was, including null.
        val request = PCS_GetValidChargeCouponReq()

        SessionManager2.getInstance()
            .sendRequestDefault(request, UserMonthCouponListCallback(statusLambda))

        LogFacade.info("recharge_coupon_let", "getUserMonthCouponList:req=$request")
        LogFacade.info("recharge_coupon_let", "getUserCouponList onUIResponse:$res")
    }

    override fun onUITimeout() {
        LogFacade.info("recharge_coupon_let", "getUserCouponList onUITimeout")

        val statusLambda: (Boolean, List<UserCouponPFInfo>) -> Unit =
            { success, _ ->
                handleTimeout(listener, success, mutableListOf())
            }

        val request = PCS_GetValidChargeCouponReq()
        SessionManager2.getInstance()
            .sendRequestDefault(request, UserMonthCouponListCallback(statusLambda))

        LogFacade.info("recharge_coupon_let", "getUserMonthCouponList:req=$request")
    }

    companion object {

        fun invokeTimeoutCallback(status: Boolean, infoList: List<UserCouponPFInfo>) {
            handleTimeout(null, status, infoList)
        }
        /**
         * Only status decides which listener method runs.
         */
        private fun handleTimeout(
            listener: CouponCallback?,
            status: Boolean,
            infoList: List<UserCouponPFInfo>
        ) {
            if (status) {
                listener?.onSuccess();
            } else {
                listener?.onFailure()
            }
        }
    }
}
