/*
 * Checks two heap dump paths from HeapDumpManager and, for each one that is non-null, hands it to
 * HprofController.watchFileGrowth along with a follow-up action.
 */
package sg.cymeza.voicechat

import java.io.File
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.HeapAnalyzeService

object StaleFileCleaner : Runnable {
    override fun run() {
        val hprofPath = HeapDumpManager.getHprofPath()
        if (hprofPath != null) {
            // The raw dump is sent for analysis, while the zipped one is uploaded instead.
            HprofController.watchFileGrowth(hprofPath) {
                HeapAnalyzeService.start(hprofPath)
            }
        }
        val zippedPath = HeapDumpManager.getZippedHprofPath()
        if (zippedPath != null) {
            HprofController.watchFileGrowth(zippedPath) {
                HprofController.uploadHprof(File(zippedPath))
            }
        }
    }
}
