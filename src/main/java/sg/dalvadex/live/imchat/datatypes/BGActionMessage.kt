/*
 * Holds a chat message that reports a user action: an action type, the time it happened, the id of
 * the message it refers to and an amount. The same four fields move in three forms: JSON content
 * with every number written as a string, a Parcel in a fixed order after the base class's data,
 * and Gson names that reuse the JSON keys. The parcel constructor must read fields in the same
 * order writeToParcel writes them.
 */
package sg.dalvadex.live.imchat.datatypes

import android.os.Parcel
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.NumberParser
import com.google.gson.annotations.SerializedName

/**
 * 定义传递用户行为的消息，比如发送者主播超时未回复，而触发的事件
 */
class BGActionMessage : BGMessage<BGActionMessage> {
    @SerializedName(JSON_KEY_AMOUNT)
    var amount: Int

    @SerializedName(JSON_KEY_TIME)
    var actionTime: Long

    @SerializedName(JSON_KEY_TYPE)
    var type: Int

    @SerializedName(JSON_KEY_TARGET_MESSAGE_ID)
    var targetMessageId: Long

    /**
     * JvmOverloads lets Java callers pass only the leading arguments; the rest fall back to zero,
     * and the base class always gets the same fixed byte.
     */
    @JvmOverloads
    constructor(
        type: Int = 0,
        actionTime: Long = 0L,
        targetMessageId: Long = 0L,
        amount: Int = 0
    ) : super(112.toByte()) {
        this.type = type
        this.actionTime = actionTime
        this.targetMessageId = targetMessageId
        this.amount = amount
    }

    /**
     * super(parcelIn) consumes the base class's part first; the order type, time, target id,
     * amount then matches writeToParcel.
     */
    constructor(parcelIn: Parcel) : super(parcelIn) {
        type = parcelIn.readInt()
        actionTime = parcelIn.readLong()
        targetMessageId = parcelIn.readLong()
        amount = parcelIn.readInt()
    }

    override fun notSupportImNewStruct(): Boolean {
        return true
    }

    override fun genContentJson(): JSONObject {
        val contentJson = JSONObject()
        try {
            // Each number is stored as a string, for example an amount of 5 becomes "5", which is
            // why parseContentJson reads every key with optString.
            contentJson.put(JSON_KEY_TYPE, type.toString())
            contentJson.put(JSON_KEY_TIME, actionTime.toString())
            contentJson.put(JSON_KEY_TARGET_MESSAGE_ID, targetMessageId.toString())
            contentJson.put(JSON_KEY_AMOUNT, amount.toString())
        } catch (e: Exception) {
        }
        return contentJson
    }

    override fun parseContentJson(json: JSONObject): Boolean {
        try {
            // optString does not throw on a missing key; each string goes through NumberParser
            // with 0 or 0L passed as the first argument.
            type = NumberParser.parseInt(0, json.optString(JSON_KEY_TYPE))
            actionTime = NumberParser.parseLong(0L, json.optString(JSON_KEY_TIME))
            targetMessageId =
                NumberParser.parseLong(0L, json.optString(JSON_KEY_TARGET_MESSAGE_ID))
            amount = NumberParser.parseInt(0, json.optString(JSON_KEY_AMOUNT))
            // True is returned only after all four fields are assigned; false only if a
            // JSONException is caught.
            return true
        } catch (e: JSONException) {
        }
        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the base class's data, in the order the parcel constructor reads it back.
        dest.writeInt(type)
        dest.writeLong(actionTime)
        dest.writeLong(targetMessageId)
        dest.writeInt(amount)
    }

    companion object {
        /**
         * Values expected in the type field.
         */
        const val TYPE_TIMEOUT = 1
        const val TYPE_INCOME = 2
        /**
         * These keys serve both the JSON content and the Gson names, so renaming one changes both
         * formats.
         */
        private const val JSON_KEY_TYPE = "type"
        private const val JSON_KEY_TIME = "time"
        private const val JSON_KEY_TARGET_MESSAGE_ID = "targetMessageId"
        private const val JSON_KEY_AMOUNT = "amount"


    }
}
