/*
 * Serializable record describing one heap object for heap reports: its class, whether it is an
 * instance, its retained size, its GC-root path and its idomDepth.
 */
package sg.cymeza.voicechat.apm.hprof.stat

import java.io.Serializable

/**
 * gcRoot defaults to an empty string and idomDepth to -1 when callers leave them out.
 */
class HamoHeapObject(
    val className: String,
    val isInstance: Boolean,
    val retainedSize: Int,
    val pathToGcRoot: String,
    val gcRoot: String = "",
    val idomDepth: Int = -1
) : Serializable {
    override fun toString(): String {
        return "HamoHeapObject(className='$className', isInstance=$isInstance, retainedSize=$retainedSize, pathToGcRoot='$pathToGcRoot', gcRoot='$gcRoot', idomDepth=$idomDepth)"
    }
}
