package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

/**
 * The chat list's unread gift messages (kept as JSON in the chat record) and the gift panel's
 * lazily built provider; split from GiftMessageUtils, whose toGiftItem the chat screen uses.
 */
object ChatGiftMessages {
    @JvmField
    val lazyGsonHelper: Lazy<GiftPanelConfig> = lazy { ImChatGiftPanelProvider().invoke() as GiftPanelConfig }

    @JvmStatic
    fun getUnreadGiftMessages(manager: ChatRecordData): ArrayList<BGNewGiftMessage> {
        val content: String? = manager.extras.data15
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
}
