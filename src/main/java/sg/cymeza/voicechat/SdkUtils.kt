package sg.cymeza.voicechat

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.stat.BaseStatReport

/** JSON put helpers that never throw, SDK logging, and sending of a filled stat report. */
object SdkUtils {
    private const val TAG = "SdkUtils"

    @JvmStatic
    fun logError(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun logInfo(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun putJsonValue(json: JSONObject, key: String, value: Any?) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            Log.w(TAG, "putJsonValue $key failed", e)
        }
    }

    @JvmStatic
    fun putJsonInt(json: JSONObject, key: String, value: Int) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            Log.w(TAG, "putJsonInt $key failed", e)
        }
    }

    @JvmStatic
    fun putJsonBoolean(key: String, json: JSONObject, value: Boolean) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            Log.w(TAG, "putJsonBoolean $key failed", e)
        }
    }

    @JvmStatic
    fun <T : BaseStatReport> reportStat(report: T, fill: T.() -> Unit) {
        report.fill()
        report.fillCommonField()
        report.reportStatTagged(report.eventId, report.TAG)
        report.clear()
    }
}
