package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

object GiftMessageUtils {
    val lazyGsonHelper = lazy(ImChatGiftPanelProvider())

    @JvmStatic
    fun getUnreadGiftMessages(manager: ChatRecordData): ArrayList<BGNewGiftMessage> {
        val content = manager.info.getUnReadGiftMsgStr()
        val messages = ArrayList<BGNewGiftMessage>()
        
        if (content != null && content.isNotEmpty()) {
            try {
                val jsonArray = JSONArray(content)
                val length = jsonArray.length()
                
                for (i in 0 until length) {
                    // Entries that are not objects are skipped.
                    val jsonObject: JSONObject? = jsonArray.optJSONObject(i)
                    if (jsonObject != null) {
                        val msgType = jsonObject.optInt("msgType", -1)
                        // A missing msgType is treated as 48. All other types are dropped.
                        if (msgType == -1 || msgType == 48) {
                            val giftMessage = BGNewGiftMessage(48.toByte())
                            giftMessage.uid = jsonObject.optInt("uid")
                            giftMessage.content = jsonObject.optString("content", "")
                            giftMessage.parseContentText()
                            messages.add(giftMessage)
                        }
                    }
                }
            } catch (e: Exception) {
                LogFacade.error("IMGiftUtils", "getUnReadGiftMsgList error unReadGiftMsgStr=$content", e)
            }
        }
        return messages
    }

    @JvmStatic
    fun toGiftItem(message: BGNewGiftMessage, fromHeader: String?): BaseEntity {
        val giftId = message.getMGiftId()
        val giftInfo = GiftUtils.getGiftInfo(giftId)
        var result: BlastEntity? = null

        if (giftInfo != null) {
            val showType = giftInfo.showType
            if (showType == 9.toShort() || showType == 2.toShort()) {
                result = BlastEntity()
                result.messageType = 0
                result.effectType = giftId
                result.fromNickName = message.getMSendUserNickname()
                result.fromUid = message.getMSendUid()
                // When the current user is the sender, their own display name replaces fromHeader.
                result.fromHeader = if (UserInfoHelper.uidOrZero == message.getMSendUid()) {
                    UserInfoHelper.userDisplayNameSafe
                } else {
                    fromHeader
                }
                result.toUid = message.getMReceiveUid()
                result.imgUrl = message.getImageUrlCompat()
                result.isSuperShow = false
                result.giftCount = message.getMGiftCount()
                // giftCount and batchCount both take the message's gift count.
                result.batchCount = message.getMGiftCount()
                result.comboFlag = message.getMComboFlag()
                result.giftName = message.getGiftNameCompat()
            }
        }

        return result ?: ComboEntity().apply {
            type = 0
            id = message.getMGiftId()
            fromUid = message.getMSendUid()
            avatar = if (UserInfoHelper.uidOrZero == message.getMSendUid()) {
                UserInfoHelper.userDisplayNameSafe
            } else {
                fromHeader
            }
            nickName = message.getMSendUserNickname()
            toUid = message.getMReceiveUid()
            imgUrl = message.getImageUrlCompat()
            giftName = message.getGiftNameCompat()
            batch = message.getMGiftCount()
            // Each message starts with a continueCount of 1.
            continueCount = 1
            style = 0
            allCount = message.getMTotalComboGiftNum()
            // Without a combo flag, the entity's hash code is used, so flagless messages get a
            // per-object value instead of sharing an empty one.
            comboFlag = if (TextUtils.isEmpty(message.getMComboFlag())) {
                this.hashCode().toString()
            } else {
                message.getMComboFlag()
            }
        }
    }
}
