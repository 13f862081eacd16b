package sg.cymeza.voicechat.apm.hprof.shark

import sg.cymeza.voicechat.ObjectInspector
import sg.cymeza.voicechat.ObjectReporter

enum class HamoObjectInspectors : ObjectInspector {
    VIEW {
        override fun inspect(reporter: ObjectReporter) {
            // Attaches ViewIdInspector to android.view.View so views get an mID label.
            reporter.registerInspector("android.view.View", ViewIdInspector)
        }
    };

    companion object {}
}
