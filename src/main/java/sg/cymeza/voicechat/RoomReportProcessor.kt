/*
 * Handles a room extras map by parsing the owner uid, room id and room type with zero defaults,
 * then reports the "in_room_chat" measurement through reportOnce.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.MeasurementReporter

class RoomReportProcessor : MapConsumer {
    override fun process(extraData: Map<String, String>) {
        extraData["key_owner_uid"]?.let { AppLogger3.parseIntOrDefault(0, it) }
        extraData["key_room_id"]?.let { AppLogger3.parseLongOrDefault(0L, it) }
        extraData["key_room_type"]?.let { AppLogger3.parseIntOrDefault(0, it) }
        MeasurementReporter.ReportDispatcher.reportOnce("in_room_chat")
    }
}
