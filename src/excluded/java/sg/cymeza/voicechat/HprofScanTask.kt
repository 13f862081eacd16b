/*
 * Watches two heap-dump locations that HeapDumpManager reports and acts once the callback given to
 * HprofController.watchFileGrowth fires. For a raw dump, the callback enqueues HeapAnalyzeService
 * work through BaseJobService, passing the dump path and a flag asking for the dump to be cleared.
 * For a zipped dump, the callback only deletes that file. Either path may be null, and each is
 * then skipped on its own.
 */
package sg.cymeza.voicechat

import android.content.Intent
import java.io.File
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.HeapAnalyzeService
import sg.cymeza.voicechat.common.FileUtils

object HprofScanTask : Runnable {
    override fun run() {
        val hprofPath = HeapDumpManager.getHprofPath()
        if (hprofPath != null) {
            HprofController.watchFileGrowth(hprofPath) {
                // Both branches build the same intent; only the ready-context branch catches and
                // logs enqueue failures, while the other branch lets them propagate out of the
                // callback.
                if (AppContext2.contextReady) {
                    try {
                        val context = AppContext2.getContext()
                        val intent = Intent(context, HeapAnalyzeService::class.java)
                        intent.putExtra("key_hprof_path", hprofPath)
                        intent.putExtra("key_clear_hprof", true)
                        BaseJobService.enqueueWork(context, intent)
                    } catch (e: Throwable) {
                        LogFacade.warn("HprofScanTask", "Heap analysis enqueue failed", e)
                    }
                } else {
                    val context = AppContext2.getContext()
                    val intent = Intent(context, HeapAnalyzeService::class.java)
                    intent.putExtra("key_hprof_path", hprofPath)
                    intent.putExtra("key_clear_hprof", true)
                    BaseJobService.enqueueWork(context, intent)
                }
            }
        }
        // Checked independently of the raw dump, so a zipped dump is removed even when no raw dump
        // exists.
        val zippedHprofPath = HeapDumpManager.getZippedHprofPath()
        if (zippedHprofPath != null) {

            HprofController.watchFileGrowth(zippedHprofPath) {
                FileUtils.deleteRecursively(File(zippedHprofPath))
            }
        }
    }

}
