/*
 * Turns a gift event's string map into a measurement event named send_gifts, with the target uid
 * as Streamer_ID and the gift value sent as both af_revenue and value in USD.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.MeasurementReporter

class GiftReportProcessor : MapConsumer {

    override fun process(extraData: Map<String, String>) {
        // A missing key gives 0 without calling the parser.
        val uid = extraData.get("key_target_uid")?.let { AppLogger3.parseIntOrDefault(0, it) } ?: 0
        val roomId =  extraData.get("key_room_id")?.let { AppLogger3.parseLongOrDefault(0L, it) } ?: 0L
        val roomType =  extraData.get("key_room_type")?.let { AppLogger3.parseIntOrDefault(0, it) }
        val giftId =  extraData.get("key_gift_id")?.let { AppLogger3.parseIntOrDefault(0, it) }
        val giftType =  extraData.get("key_gift_type")?.let { AppLogger3.parseIntOrDefault(0, it) }
        // A missing key gives 0.0f, and so does any parse failure: "1.5" gives 1.5f, while "abc"
        // gives 0.0f.
        val giftValue =  extraData.get("key_gift_value")?.let {
            try {
                it.toFloat()
            } catch (e: Exception) {
                0.0f
            }
        }?:0.0f

        val eventData = hashMapOf<String, Any>(
            "Streamer_ID" to uid,
            "af_revenue" to giftValue,
            "value" to giftValue,
            "currency" to "USD"
        )
        // Sent for every processed map, even one that holds none of the keys.
        MeasurementReporter.ReportDispatcher.reportAlways("send_gifts", eventData)
    }

}
