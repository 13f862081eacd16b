/*
 * Holds per-process data (a process name computed once and an insertion-ordered cache keyed by
 * Int), shared through one lazily created instance.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap

class ProcessHolder {

    /**
     * The main process is named "ui"; any other process takes the afterLastColon part of its full
     * name.
     */
    val processName: String by lazy {
        val name = ProcessNameHelper.getProcessName()
        if (!ProcessNameHelper.isMainProcess(name)) {
            NetworkInfoHelper.afterLastColon(name)
        } else {
            "ui"
        }
    }

    val cache = LinkedHashMap<Int, MmapCacheStats>()

    companion object {
        val INSTANCE_LAZY = lazy { ProcessHolder() }
    }
}
