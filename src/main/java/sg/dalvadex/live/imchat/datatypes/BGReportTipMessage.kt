/*
 * Holds a chat tip message whose only content is a report status string, stored as JSON under
 * "report_status". genContentJson and parseContentJson convert that field to and from JSON.
 * copyByYYClient fills the shared message fields from an existing ImMessage.
 */
package sg.dalvadex.live.imchat.datatypes

import org.json.JSONException
import org.json.JSONObject
import sg.ixvalin.sdk.message.datatype.ImMessage
import com.google.gson.annotations.SerializedName

data class BGReportTipMessage(
    @field:SerializedName("report_status")
    var reportStatus: String = "0"
) : BGMessage<BGReportTipMessage>(73) {

    /**
     * Copies chat id, chat type and uid from the source message. It fixes status at 11 and sets
     * the time one unit past the source's time. genContentText runs last, after those fields are
     * set.
     */
    fun copyByYYClient(message: ImMessage) {
        chatId = message.chatId
        chatType = message.chatType
        status = 11
        time = message.time + 1
        uid = message.uid
        genContentText()
    }

    override fun genContentJson(): JSONObject {
        val result = JSONObject()
        result.put("report_status", reportStatus)
        return result
    }

    override fun parseContentJson(jsonObject: JSONObject): Boolean {
        return try {
            // A missing key leaves reportStatus as "0".
            reportStatus = jsonObject.optString("report_status", "0")
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun copyFrom(other: ImMessage?): Boolean {
        return super.copyFrom(other)
    }

    override fun equals(other: Any?): Boolean {
        if (super.equals(other) && other is BGReportTipMessage) {
            return reportStatus == other.reportStatus
        }
        return false
    }

    /**
     * reportStatus is left out of the hash, so two messages that differ only in status get the
     * same hash but are not equal.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "BGReportTipMessage(reportStatus=$reportStatus)"
    }
}
