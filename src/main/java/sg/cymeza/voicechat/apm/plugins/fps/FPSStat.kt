/*
 * Turns an FpsRecord into an FPS monitor event, keeping its own copy of the record and flattening
 * its summary numbers into a string map.
 */
package sg.cymeza.voicechat.apm.plugins.fps

import sg.cymeza.voicechat.FpsRecord
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.apm.base.MonitorEvent

class FPSStat(item: FpsRecord) : MonitorEvent(), MapConvertible {
    /**
     * A field-by-field copy, so later edits to the passed record or its entries list do not reach
     * this event.
     */
    var item: FpsRecord = FpsRecord().apply {
        // 复制传入记录的字段
        page = item.page
        avg = item.avg
        max = item.max
        min = item.min
        col = item.col
        // 复制entries列表内容
        entries.addAll(item.entries)
    }

    override fun toMap(): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        result["page"] = item.page
        result["avg"] = item.avg.toString()
        result["max"] = item.max.toString()
        result["min"] = item.min.toString()
        result["col"] = item.col.toString()
        result["tag"] = "FPS"
        return result
    }

    override fun toString(): String = "fps: $item"

    override fun getTitle(): String = "FPS"
}
