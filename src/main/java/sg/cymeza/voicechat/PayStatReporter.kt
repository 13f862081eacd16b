/*
 * Builds payment statistics reports from an order session plus caller-supplied fields and sends
 * them through StatReporter. Both static report methods read the same session-derived fields. Each
 * substitutes a placeholder session for null and marks it with its own client source. The instance
 * method check is unrelated to reporting: it sets a launcher badge count through an OPPO
 * broadcast.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.pay.common.PayClientSource

/**
 * 支付相关统计上报
 */
class PayStatReporter : PermissionChecker {

    companion object {
        /**
         * 上报支付动作
         *
         * @param action       事件类型，为 "1" 时附带 dispatchid
         * @param payOrder     订单会话信息
         * @param errorCode    当前的错误码
         * @param product_id   产品id
         * @param version      version of billing
         * @param recover      是否是预定位恢复
         * @param orderId      订单号
         * @param thirdOrderId 第三方的订单号
         */
        @JvmStatic
        fun reportPayEvent(action: String?, payOrder: PayOrderSession?, errorCode: String?, product_id: String?, version: String?, recover: Boolean, orderId: String?, thirdOrderId: String?) {
            var payOrder = payOrder
            // A null session becomes one with client source GPAY_REPORT_NOT_INIT and zero values,
            // and that source later triggers the error_stack field.
            payOrder = payOrder ?: PayOrderSession(PayClientSource.GPAY_REPORT_NOT_INIT, 0, 0, 0, 0)

            val traceId = payOrder.traceId
            val channel: String
            // A non-empty traceId maps known store names to channel labels, and an unknown name
            // gives an empty channel. For example, "hms-pay" gives "huawei_pay". Only an empty or
            // null traceId falls back to PayChannelUtils.getPayType().
            if (!TextUtils.isEmpty(traceId)) {
                when (traceId) {
                    "xiaomi" -> channel = "xiaomi_pay"
                    "onestore" -> channel = "one_store"
                    "google" -> channel = "google_pay"
                    "hms-pay" -> channel = "huawei_pay"
                    "samsung" -> channel = "samsung_pay"
                    else -> channel = ""
                }
            } else {
                channel = PayChannelUtils.getPayType()
            }

            // A room type code of "-1" is sent as an empty string, and so are empty order ids. The
            // app field picks one of three fixed labels by checking two app flags in order.
            val report = GNStatReportWrapper()
                    .putData("action", action)
                    .putData("source", "" + payOrder.entryType)
                    .putData("reason", "" + payOrder.reason)
                    .putData("client_source", "" + payOrder.clientSource.value)
                    .putData("scene", "" + payOrder.sceneType)
                    .putData("has_user_cancel", if (payOrder.needsRetry) "1" else "0")
                    .putData("error_code", errorCode)
                    .putData("live_type", if (RoomTypeInfo.getRoomTypeCode() == "-1") "" else RoomTypeInfo.getRoomTypeCode())
                    .putData("version", version)
                    .putData("recover", if (recover) "1" else "0")
                    .putData("product_id", product_id)
                    .putData("diamond_cnt", "" + payOrder.diamondCount)
                    .putData("order_id", if (TextUtils.isEmpty(orderId)) "" else orderId)
                    .putData("third_order_id", if (TextUtils.isEmpty(thirdOrderId)) "" else thirdOrderId)
                    .putData("channel", channel)
                    .putData("local_id", payOrder.requestId)
                    .putData("debug_message", payOrder.orderId)
                    .putData("main_channel", PayChannelUtils.mainChannel())
                    .putData("app", if (NetworkMimeUtils.isTtLiveApp()) "ttlive" else if (NetworkMimeUtils.isInsLiveApp()) "funkie" else "catchii")
                    .putData("pkg", PayChannelUtils.packageName())
                    .putData("currency", payOrder.extraInfo)
            // dispatchid is added only for action "1" and is read from RoomDataManager at report
            // time.
            if ("1" == action) {
                report.putData("dispatchid", RoomDataManager.getInstance().dispatchId)
            }
            // The current stack is attached only when the placeholder session was used, which
            // records where the null-session call came from.
            if (PayClientSource.GPAY_REPORT_NOT_INIT == payOrder.clientSource) {
                report.putData("error_stack", StackUtils.currentStackTrace())
            }
            StatReporter.reportWithTag(report, "050101098", "GooglePay_Pay")
        }

        /**
         * 统计
         *
         * @param action     事件类型
         * @param errorCode  当前的错误码
         * @param debugMsg   当前的错误信息
         * @param paySession 支付会话
         */
        @JvmStatic
        fun reportPayStatus(action: String?, errorCode: String?, debugMsg: String?, paySession: PayOrderSession?) {
            // A null session here defaults to PRODUCT_LIST_APPEAR_DEFAULT, unlike reportPayEvent's
            // placeholder. Version is always "6", and the channel always comes from getPayType.
            val payOrder = paySession ?: PayOrderSession(PayClientSource.PRODUCT_LIST_APPEAR_DEFAULT, 0, 0, 0, 0)

            StatReporter.report(GNStatReportWrapper()
                    .putData("action", action)
                    .putData("error_code", errorCode)
                    .putData("live_type", if (RoomTypeInfo.getRoomTypeCode() == "-1") "" else RoomTypeInfo.getRoomTypeCode())
                    .putData("version", "6")
                    .putData("channel", PayChannelUtils.getPayType())
                    .putData("debug_message", debugMsg)
                    .putData("source", "" + payOrder.entryType)
                    .putData("reason", "" + payOrder.reason)
                    .putData("client_source", "" + payOrder.clientSource.value)
                    .putData("scene", "" + payOrder.sceneType)
                    .putData("main_channel", PayChannelUtils.mainChannel())
                    .putData("app", if (NetworkMimeUtils.isTtLiveApp()) "ttlive" else if (NetworkMimeUtils.isInsLiveApp()) "funkie" else "catchii")
                    .putData("pkg", PayChannelUtils.packageName())
                    .putData("currency", payOrder.extraInfo), "050101097")
        }
    }

    /**
     * 通过 OPPO 的广播设置桌面角标
     */
    override fun check(context: Context, count: Int): Boolean {
        // Any exception, including one from the package manager, is logged and yields false.
        try {
            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", count)
            intent.putExtra("upgradeNumber", count)
            // The broadcast is sent only if at least one receiver resolves for the intent. True
            // means it was sent, not that a badge changed.
            if (context.packageManager.queryBroadcastReceivers(intent, 0).isNotEmpty()) {
                context.sendBroadcast(intent)
                return true
            }
        } catch (e: Exception) {
            Log.e("CommonBadgeUtil", "set Badge failed for oppo " + e.message)
        }
        return false
    }
}
