/*
 * Sealed base for serializable heap-analysis results; each subclass's toMap starts from createMap,
 * then adds its own keys.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import java.io.Serializable
import sg.cymeza.voicechat.MapConvertible

/** Base class for HPROF analysis results. */
sealed class HeapAnalysis : Serializable, MapConvertible {
    abstract val id: Long
    abstract val heapDumpFileSize: Long
    abstract val analyzeDuration: Long

    val extras = mutableMapOf<String, String>()

    abstract override fun toMap(): Map<String, String>

    fun createMap(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()

        map += "id"               to id.toString()
        map += "file_size"        to heapDumpFileSize.toString()
        map += "analyze_duration" to analyzeDuration.toString()

        // Copied after the fixed keys, so an extras entry named id, file_size or analyze_duration
        // replaces that value.
        map.putAll(extras)

        return map
    }
}
