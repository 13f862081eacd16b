/*
 * Supplies Shark object inspectors; the single VIEW entry hands every android.view.View instance
 * to ViewIdInspector for labelling.
 */
package sg.cymeza.voicechat.apm.hprof.shark

import shark.ObjectInspector
import shark.ObjectReporter

enum class HamoObjectInspectors : ObjectInspector {
    VIEW {
        override fun inspect(reporter: ObjectReporter) {
            reporter.whenInstanceOf("android.view.View", ViewIdInspector)
        }
    };

    companion object {}
}
