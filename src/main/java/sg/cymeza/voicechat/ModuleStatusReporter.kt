/*
 * Reports module install-session states as deferred stat events through a companion of static
 * helpers: reportModuleState turns a state code into a status string and passes it to reportEvent,
 * which builds the parameter map; report sends the same event with a zero duration. The companion
 * also holds shared mutable fields, a lazily created instance, and unrelated helpers for
 * motion-event sources, camera capture flags and the cache directory. The instance itself serves
 * as a converter that measures a PooledByteBuffer by its size.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.MotionEvent
import com.facebook.common.memory.PooledByteBuffer
import java.io.File
import sg.dalvadex.live.amap.module.proto.LocationInfo

class ModuleStatusReporter : ToIntConverter<Any?> {
    companion object {
        val secondaryInstance = ModuleStatusReporter()

        val defaultInstance = ModuleStatusReporter()

        var sourceTag: String? = null

        var lastLocation: LocationInfo? = null

        private var instance: ModuleStatusReporter? = null

        @JvmStatic
        fun report(moduleName: String, status: String) {
            reportEvent(0, moduleName, status)
        }

        /**
         * State codes outside the listed ones return without reporting anything; FAILED combines
         * "FAILED_" with errorCode through StringFormat.format.
         */
        fun reportModuleState(duration: Long, state: Int, module: String, errorCode: Int) {
            val str: String =
                when (state) {
                    InstallSessionStatus.Codes.DOWNLOADED -> "DOWNLOADED"
                    InstallSessionStatus.Codes.INSTALLED -> "INSTALLED"
                    InstallSessionStatus.Codes.FAILED -> StringFormat.format("FAILED_", errorCode)
                    InstallSessionStatus.Codes.CANCELED -> "CANCELED"
                    InstallSessionStatus.Codes.REQUIRES_USER_CONFIRMATION -> "REQUIRES_USER_CONFIRMATION"
                    InstallSessionStatus.Codes.REQUIRES_PERSON_AGREEMENT -> "REQUIRES_PERSON_AGREEMENT"
                    InstallSessionStatus.Codes.UNKNOWN -> "UNKNOWN"
                    else -> return
                }

            reportEvent(duration, module, str)
        }

        fun reportEvent(duration: Long, module: String?, status: String?) {
            // No event is sent while reportConfig is null, or when module or status is null or
            // empty.
            if (AppContextHolder5.reportConfig == null)
                return
            if (TextUtils.isEmpty(status) ||
                TextUtils.isEmpty(module)
            ) {
            } else {
                val map = HashMap<String, String>()
                // A module such as "Language_fr" with duration 120 and status "INSTALLED" gives
                // {language=Language_fr, duration=120, status=INSTALLED}; other names use the key
                // module.
                map.put(if (StringUtils.startsWith(module, "Language_", false)) "language" else "module",
                    module as String)
                map.put("duration", "" + duration.toString())
                map.put("status", status as String)
                // The map is copied into params before the deferred report, and the original map
                // is then logged.
                val params = HashMap<String, String>(map)
                HamoStatisManager.getInstance().reportEventDefer("050101231", params)
                ModuleLog.log("report: " + map)
            }
        }

        fun hasSource(event: MotionEvent, source: Int): Boolean {
            // True only if every bit of source is set, so a source mask of 0x1002 needs both bits
            // in event.source.
            return (event.source and source) == source
        }

        /**
         * Locks on the companion so that concurrent first calls create a single lazy instance,
         * which is a different object from secondaryInstance and defaultInstance.
         */
        @Synchronized
        fun getInstance(): ModuleStatusReporter? {
            if (instance == null)
                instance = ModuleStatusReporter()
            return instance
        }

        fun describeCaptureFlags(captureFlags: Int): String {
            // The order of names is fixed, whatever bits are set: 7 gives
            // "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", 5 gives "IMAGE_CAPTURE|PREVIEW", and 0 or
            // other bits alone give "".
            val list = ArrayList<String>()
            if ((captureFlags and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }
            if ((captureFlags and 1) != 0) {
                list.add("PREVIEW")
            }
            if ((captureFlags and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }
            val builder = StringBuilder()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                builder.append(iterator.next())
                if (iterator.hasNext()) {
                    builder.append("|")
                }
            }
            return builder.toString()
        }

        /**
         * Prefers the external cache when storage is mounted and falls back to the internal
         * cacheDir, returning null only if both are null; a missing directory is created with
         * mkdirs.
         */
        fun getCacheDirectory(): File? {
            var file: File? = null
            if (StorageUtils3.isExternalStorageMounted()) {
                file = AppContext2.getContext().externalCacheDir
            }
            if (file == null) {
                file = AppContext2.getContext().cacheDir
                if (file == null) {
                    return file
                }
            }
            if (file.exists()) {
                return file
            }
            file.mkdirs()
            return file
        }
    }


    /**
     * Input that is not a PooledByteBuffer, null included, fails the cast.
     */
    override fun toInt(o: Any?): Int {
        return (o as PooledByteBuffer).size()
    }
}
