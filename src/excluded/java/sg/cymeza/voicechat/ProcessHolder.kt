package sg.cymeza.voicechat

import java.util.LinkedHashMap

class ProcessHolder {

    /**
     * The main process is named "ui" and others use their short name. The value is computed once,
     * on first read.
     */
    val processName: String by lazy {
        val name = ProcessNameHelper.getProcessName()
        if (!ProcessUtils.isMainProcess(name)) {
            ProcessUtils.getShortName(name)
        } else {
            "ui"
        }
    }

    val cache = LinkedHashMap<String, Any>()

    companion object {
        val INSTANCE by lazy { ProcessHolder() }
    }
}
