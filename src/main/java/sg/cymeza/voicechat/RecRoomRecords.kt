package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject

/**
 * The exposure records RoomTabFragment keeps in RecRoomRecorder.exposureCache (scene -> list of
 * ExposureData), as request extras: one entry per scene, its value a JSON array of the records.
 */
fun RecRoomRecorder.getRecRecordMap(): Map<String, String> {
    val result = HashMap<String, String>()
    for ((scene, records) in exposureCache) {
        if (scene !is String || records !is List<*>) continue
        val array = JSONArray()
        for (record in records) {
            if (record !is RecRoomRecorder.ExposureData) continue
            array.put(
                JSONObject()
                    .put("uid", record.uid.toLong() and 0xFFFFFFFFL)
                    .put("resourceType", record.resourceType)
                    .put("timeStamp", record.timeStamp)
            )
        }
        result[scene] = array.toString()
    }
    return result
}

/** Forgets every exposure record, so the next recommend pull starts a fresh history. */
fun RecRoomRecorder.clear() {
    exposureCache.clear()
    LogFacade.info("RecRoomRecorder", "clear")
}
