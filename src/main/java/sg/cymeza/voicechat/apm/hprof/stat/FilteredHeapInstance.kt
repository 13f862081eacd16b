/*
 * Serializable record of one class's instance count and retained size, kept for heap-report
 * output.
 */
package sg.cymeza.voicechat.apm.hprof.stat

import java.io.Serializable

class FilteredHeapInstance(
    val className: String,
    val count: Int,
    val retainedSize: Int
) : Serializable {
    override fun toString(): String {
        return "FilteredHeapInstance(className='$className', count=$count, retainedSize=$retainedSize)"
    }
}
