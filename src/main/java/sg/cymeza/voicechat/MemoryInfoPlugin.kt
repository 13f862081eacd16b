package sg.cymeza.voicechat

import android.content.Context

/**
 * The APM plugin that heap analysis results are reported under (HeapAnalyzeReceiver looks it up
 * and reports through the plugin registry). Nothing in the first commit adds it to the APM.
 */
class MemoryInfoPlugin : ChatModule() {
    override fun isAvailable(context: Context): Boolean = true

    override fun getName4(): String = "MemoryInfoPlugin"

    override fun start3() {
        LogFacade.info("MemoryInfoPlugin", "memory info plugin start")
    }
}
