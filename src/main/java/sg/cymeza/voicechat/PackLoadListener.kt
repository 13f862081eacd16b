/*
 * Singleton load listener that collects per-linker data in pendingData, keyed by linker name,
 * creating a LinkedHashMap the first time a name appears. onLoadStats merges the load info into
 * that map, and onError adds errno and name entries to it.
 */
package sg.cymeza.voicechat

import sg.evreria.mobile.so_pack_linker.PackLinker
import java.util.concurrent.ConcurrentHashMap

object PackLoadListener : PackLinker.LoadListener {

    private val pendingData = ConcurrentHashMap<String, Any>()
    private var initialized = false

    override fun onLoadStats(linkerName: String, info: HashMap<String, String>) {
        YYLog.debug("PackSo", "load# $linkerName" + "cost# " + info)
        var target = pendingData[linkerName]
        if (target == null) {
            target = LinkedHashMap<String, String>().also {
                pendingData[linkerName] = it
            }
        }
        (target as MutableMap<String, String>).putAll(info)
    }

    override fun onError(error: Int, linkerName: String): Boolean {
        val i = -error
        val errno = error.toString()
        var target = pendingData[linkerName]
        if (target == null) {
            target = LinkedHashMap<String, String>().also {
                pendingData[linkerName] = it
            }
        }
        (target as MutableMap<String, String>)["errno"] = errno

        var target2 = pendingData[linkerName]
        if (target2 == null) {
            target2 = LinkedHashMap<String, String>().also {
                pendingData[linkerName] = it
            }
        }
        (target2 as MutableMap<String, String>)["name"] = linkerName

        // The negated code is checked mod 100: error -28 or -128 gives 28 and returns true after
        // logging disk full, while error 28 gives -28 and returns false.
        when (i % 100) {
            28 -> {
                YYLog.error("PackLinker", "onDiskFull")
                return true
            }

            else -> {
                return false
            }
        }
    }

}
