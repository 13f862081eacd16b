/*
 * Groups helpers for web downloads: a report forwarder, a helper that collects values into one
 * slot, a typed tag lookup and a resolver for the temporary download directory.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.util.Log
import java.io.File

object HttpDownloadUtils {
    var lastSeenTime: Long = 0

    fun reportIfEnabled(report: WebResourceReport) {
        // Forwards only cached reports, and only when the config copy's sampled flag is set.
        if (report.cached && ConfigHolder3.INSTANCE.configCopy.settings.sampled) {
            ConfigHolder3.webUrlFilter.getProvider().onEvent(report.getPageName(), report.buildTrackParams())
        }
    }

    /**
     * Keeps values in one slot. Null becomes the element itself, an ArrayList is appended to in
     * place, and any other single value is wrapped with the element in a new list. For example:
     * null plus a gives a, adding b gives [a, b], and adding c extends that same list.
     */
    fun appendToList(current: Any?, element: Any?): Any? {
        return if (current == null) {
            element
        } else if (current is ArrayList<*>) {
            (current as ArrayList<Any?>).add(element)
            current
        } else {
            val list = ArrayList<Any?>(4)
            list.add(current)
            list.add(element)
            list
        }
    }

    fun getExtension(stat: HttpRequest): WebResourceReport? {
        // Class.cast returns null when no tag is stored and throws when the tag has another type.
        return WebResourceReport::class.java.cast(stat.tags.get(WebResourceReport::class.java))
    }

    fun getDownloadTmpDir(context: Context?): File? {
        val s: String
        if (context == null) {
            s = "getDownloadTmpDir: context is null"
        } else {
            // Uses cacheDir first. If it is null, uses filesDir/dl_cache, returning null when that
            // path exists as a non-directory or cannot be created. Either way the result is a "dl"
            // subdirectory.
            var cacheDir: File? = context.cacheDir
            if (cacheDir == null) {
                val filesDir = context.filesDir ?: return null
                cacheDir = File(filesDir, "dl_cache")
                if (!cacheDir.isDirectory && (cacheDir.exists() || !cacheDir.mkdirs())) {
                    return null
                }
            }
    
            val file = File(cacheDir, "dl")
            if (file.exists() || file.mkdirs()) {
                return file
            }
    
            s = "getDownloadTmpDir: dir $file create fail"
        }
    
        Log.e("HttpDownloadCache", s)
        return null
    }
}
