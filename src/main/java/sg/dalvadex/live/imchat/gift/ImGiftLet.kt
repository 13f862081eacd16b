/*
 * Sends a gift in IM chat as a PCS_GiveGreetGiftReq and reports each stage through ProductCatalog:
 * PRODUCT_97 before sending, PRODUCT_99 on timeout or error, PRODUCT_98 on success. On success it
 * hands a GiftMessageSender to ThreadUtils2 with the ack's access code and expiry. It then
 * notifies the listener and reports a SEND_GIFT_OUTSIDE_LIVE behavior carrying a value computed
 * from the gift's cost.
 */
package sg.dalvadex.live.imchat.gift

import sg.cymeza.voicechat.BehaviorReporter
import sg.cymeza.voicechat.EventCallback2
import sg.cymeza.voicechat.GiftMessageSender
import sg.cymeza.voicechat.GiftMessageInfo
import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.ImGiftParams
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NumberUtils
import sg.cymeza.voicechat.ProductCatalog
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.base.report.measurement.Behavior
import sg.dalvadex.live.outLet.OutLetUtil

object ImGiftLet {
    /**
     * 发送礼物
     */
    @JvmStatic
    fun sendImGift(imGiftParams: ImGiftParams, listener: EventCallback2?) {
        // A null gift throws IllegalArgumentException before any report or request is made.
        val gift = requireNotNull(imGiftParams.gift)
        val count = imGiftParams.count
        val toUid = imGiftParams.toUid
        ProductCatalog.CATALOG.reportWithStates(
            ProductCatalog.PRODUCT_97, GiftSendInfo(gift, count, toUid)
        )
        val req = PCS_GiveGreetGiftReq()
        // The request always carries version 2 and appId 126. A gift with a null type id is sent
        // as id 0.
        req.setVersion2(2)
        req.initAppId()
        req.setFromUid(UserInfoHelper.SafeUserInfo.getUidOrZero())
        req.setGiftId(gift.vGiftTypeId ?: 0)
        req.setToUid(toUid)
        req.setGiftCount(count)

        // The params' extra map is merged after these two keys, so any extra entry named "source"
        // or "cb" overwrites them.
        req.getOthers()[PCS_GiveGreetGiftReq.SOURCE] = ""
        req.getOthers()[PCS_GiveGreetGiftReq.COMBO_FLAG] = imGiftParams.comboFlag

        // 加入others中扩展字段
        val ext:Map<String,String> = imGiftParams.others
        if (ext.isNotEmpty()) {
            req.getOthers().putAll(ext)
        }
        YYLog.info("ImGiftLet", "doSendGift: req = $req")
        OutLetUtil.requestWithUICallback(req, object : RequestUICallback<PCS_GiveGreetGiftAck>() {
            override fun onUITimeout() {
                YYLog.error("ImGiftLet", "doSendGift: timeout")
                // A timeout reaches the listener as code 13 with no data and is reported as
                // failure reason "13".
                listener?.onEvent(13, null)
                val bean = GiftSendInfo(gift, count, toUid)
                bean.giftSendFailedReason = 13.toString()
                ProductCatalog.CATALOG.reportWithStates(ProductCatalog.PRODUCT_99, bean)
            }

            override fun onUIResponse(res: PCS_GiveGreetGiftAck) {
                YYLog.info(
                    "ImGiftLet",
                    "doSendGift: res = resCode:${res.getResCode()} reqId:${res.getSeqId()}"
                )
                LogFacade.info("ImGiftLet", "sendGift: res = resCode:$res")
                // Both 0 and 200 count as success. Any other code is passed to the listener with
                // the ack's map, reported as a failure, and stops processing.
                if (res.getResCode() != 0 && res.getResCode() != 200) {
                    listener?.onEvent(res.getResCode(), res.getOthers())
                    val bean = GiftSendInfo(gift, count, toUid)
                    bean.giftSendFailedReason = res.getResCode().toString()
                    ProductCatalog.CATALOG.reportWithStates(ProductCatalog.PRODUCT_99, bean)
                    return
                }

                val paramAccessCode =
                    res.getOthers()[PCS_GiveGreetGiftAck.KEY_ACCESS_CODE]
                // 0L is given as the default when the expiry key is absent from the ack.
                val paramExpireTime = NumberUtils.parseLong(
                    0L,
                    res.getOthers()[PCS_GiveGreetGiftAck.KEY_COLLECT_EXPIRE_TIME]
                )

                val item = GiftMessageInfo()
                item.extraBlast = ""
                // extraBlast stays an empty string unless the ack supplies it.
                res.getOthers().get("extraBlast")?.let {
                    item.extraBlast = it
                }
                item.comboInfo = imGiftParams

                ThreadUtils2.runOrPost(
                    GiftMessageSender(
                        gift, count, toUid, item,
                        paramAccessCode,paramExpireTime
                    )
                )

                // The listener learns of success only after the message sender has been handed to
                // ThreadUtils2.
                listener?.onData(res.getOthers())
                ProductCatalog.CATALOG.reportWithStates(
                    ProductCatalog.PRODUCT_98,
                    GiftSendInfo(gift, count, toUid)
                )
                val behaviorParams: MutableMap<String, String> = HashMap()
                behaviorParams["key_target_uid"] = toUid.toString()
                val price = gift
                val type = price.vmType.toInt()
                val value = price.vmCost

                // Value is count times vmCost, divided by 210 for type 1 and by 60 for types 10
                // and 2; any other type gives 0. For example, 3 gifts at cost 70 of type 1 give
                // 210 / 210 = 1.0.
                var outsideValue = 0f
                when {
                    type == 1 -> outsideValue = ((count * value).toFloat() / 210f)
                    type == 10 -> outsideValue = ((count * value).toFloat() / 60f)
                    type == 2 -> outsideValue = ((count * value).toFloat() / 60f)
                }

                behaviorParams["key_gift_value"] = outsideValue.toString()
                BehaviorReporter.report(
                    Behavior.SEND_GIFT_OUTSIDE_LIVE,
                    behaviorParams
                )
            }
        })
    }

}
