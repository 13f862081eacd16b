/*
 * Turns audience measurement events from a string map into one-time reports. Action "1" counts
 * room switches and reports "audience_5lives" at the fifth switch. Action "3" counts watch updates
 * and reports "audience_5mins" to AppsFlyer and Firebase. The counters live in the companion
 * object, so every instance shares them for the life of the process.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.base.report.measurement.ReportChannel

class AudienceReportHandler : MapConsumer {

    companion object {
        @JvmField
        var roomSwitchCount = 0
        @JvmField
        var lastRoomId = 0L
        @JvmField
        var totalWatchCount = 0
    }

    override fun process(extraData: Map<String, String>) {
        extraData["key_owner_uid"]?.let { NumberUtils.parseInt(0, it) }
        // A missing or unparsable room id becomes 0L.
        val roomId = extraData["key_room_id"]?.let { NumberUtils.parseLong(0L, it) } ?: 0L
        extraData["key_room_type"]?.let { NumberUtils.parseInt(0, it) }
        extraData["key_watch_duration"]?.let { NumberUtils.parseInt(0, it) }
        extraData["key_live_duration"]?.let { NumberUtils.parseInt(0, it) }
        extraData["key_session_total_watch"]?.let { NumberUtils.parseInt(0, it) }
        java.lang.Boolean.parseBoolean(extraData["key_myroom"])
        SafeParseUtils.parseLong(0L, extraData["key_session_start"])
        val action = extraData["key_action"]

        if (action == "1") {
            // Only a change of room id counts. The sequence 10, 10, 11 adds 2, but 10, 11, 10 adds
            // 3, because only the last id is kept.
            if (roomId != lastRoomId) {
                roomSwitchCount += 1
                lastRoomId = roomId
            }
            // The counter resets to 0 once it reaches 5, so the report is requested again on every
            // fifth counted switch.
            if (roomSwitchCount == 5) {
                roomSwitchCount = 0
                MeasurementReporter.ReportDispatcher.reportOnce("audience_5lives", null)
            }
        } else if (action == "3") {
            totalWatchCount += 1
            MeasurementReporter.ReportDispatcher.reportOnce(
                "audience_5mins",
                emptyMap(),
                arrayOf(ReportChannel.AppsFlyer, ReportChannel.Firebase)
            ) { true }
            LogFacade.verbose("MeasurementReport", "audience liveDuration update total: $totalWatchCount")
        }
    }
}
