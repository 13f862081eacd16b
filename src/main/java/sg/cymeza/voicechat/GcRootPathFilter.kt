/*
 * Filters heap objects, keeping only those with a non-blank path to a GC root. It logs and rejects
 * each one without such a path.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.hprof.stat.HamoHeapObject

object GcRootPathFilter : (HamoHeapObject) -> Boolean {
    override fun invoke(hamoHeapObject: HamoHeapObject): Boolean {
        return if (TextChecks.isBlankText(hamoHeapObject.pathToGcRoot)) {
            AppLog.logCrashTracking(
                "HeapAnalyzerImpl",
                "ignore instance for no reference path to gc root: " + hamoHeapObject.className
            )
            false
        } else {
            true
        }
    }
}
