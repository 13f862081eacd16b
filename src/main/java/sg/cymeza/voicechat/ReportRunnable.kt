/*
 * Each run is a read-modify-write of one record in LocalStatStore, followed by a background event
 * in WorkReport.WorkReportSender.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

/** Counts a local stat event (category, uid) and sends the updated count as a background work report. */
class ReportRunnable(private val type: Int, private val param1: Any?, private val param2: Any?) :
    Runnable {

    override fun run() {
        // Every type takes the single branch, which casts param1 and param2 to String and throws
        // ClassCastException otherwise.
        when (type) {
            else -> {

                val category = param1 as String
                val uid = param2 as String
                val statJson = LocalStatStore.getStat(category, uid)
                val statObject: JSONObject = run {
                    // Missing or unparseable stored JSON starts a fresh record, so the count
                    // restarts from zero.
                    if (statJson.length == 0) return@run JSONObject()
                    try {
                        return@run JSONObject(statJson)
                    } catch (e: Exception) {
                        AppLog.error(
                            "asJSON",
                            "AppListHelper.asJSON: Failed to parse json object"
                        )
                        return@run JSONObject()
                    }
                }


                // Defaults for a fresh record are the current uid or 0, the category as type,
                // count 0 and start_time now. For example, a first run stores count 1, and a
                // second run keeps start_time and stores 2.
                val userId = statObject.optString("uid",
                    UserInfoHelper.SafeUserInfo.getUidOrZero().toString())
                val statId: String = statObject.optString("type", category)

                val count = statObject.optLong("count", 0L)
                val time = statObject.optLong("start_time", System.currentTimeMillis())
                try {
                    statObject.run {
                        put("uid", userId)
                        put("type", statId)
                        put("count", count + 1)
                        put("start_time", time)
                        put("end_time", System.currentTimeMillis())
                    }
                    // The record is stored under its own type and the uid argument, and the event
                    // is queued only if this write completes without an exception.
                    LocalStatStore.putStat(statId, uid, statObject.toString())

                    WorkReport.WorkReportSender.enqueueBackgroundEvent(statId, uid, "", false)
                } catch (e: Exception) {
                    AppLog.errorWithThrowable(
                        "WorkReport",
                        "Failed to put something",
                        e
                    )
                }
            }
        }
    }
}
