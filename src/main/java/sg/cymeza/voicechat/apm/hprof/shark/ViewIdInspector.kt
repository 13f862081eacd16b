/*
 * Labels View instances in a heap dump with their mID value, skipping the -1 value.
 */
package sg.cymeza.voicechat.apm.hprof.shark

import shark.HeapObject
import shark.ObjectReporter

internal object ViewIdInspector : (ObjectReporter, HeapObject.HeapInstance) -> Unit {
    override fun invoke(reporter: ObjectReporter, instance: HeapObject.HeapInstance) {
        val viewIdField = instance["android.view.View", "mID"]
        // Throws if the instance lacks an mID field or its value is not an int.
        val viewId = viewIdField!!.value.asInt!!
        if (viewId != -1) {
            reporter.labels += "View.mID = $viewId"
        }
    }

}
