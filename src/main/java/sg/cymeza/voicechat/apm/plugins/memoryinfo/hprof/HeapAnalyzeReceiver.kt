/*
 * Receives the heap-analysis broadcast from HeapAnalyzeService and reports it as a stat through
 * MemoryInfoPlugin. The work runs on the ApmExecutors executor with zero delay rather than inside
 * onReceive itself. Result code 1 carries the path of a serialized HeapAnalysisSuccess in
 * filesDir/HeapDump, and code 2 carries the HeapAnalysisFailure itself. Both stats add the stored
 * memory info JSON and dump-heap result from the apm_oom_plugin preferences.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.ApmExecutors
import sg.cymeza.voicechat.Apm
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppUtils5
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MemoryInfoPlugin
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysisFailure
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysisSuccess
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysisSuccessStat
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalyzeFailureStat

// The preferences are served by MMKVFactory; only the name selects them.
private fun Context.openPrefs(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)

class HeapAnalyzeReceiver : BroadcastReceiver() {
    // A null intent is dropped. The action is checked inside the task, and other actions or result
    // codes, including the default -1, do nothing.
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            ApmExecutors.getExecutor().schedule(Runnable {
                if (intent.action == "sg.cymeza.voicechat.apm.hprof.action.HEAP_ANALYSIS") {
                    when (intent.getIntExtra("key_analysis_result", -1)) {
                        // The successful analysis was written to a file
                        1 -> {
                            intent.getStringExtra("key_heap_analysis_file_path")?.let { path ->
                                val file = File(path)
                                // A path outside HeapDump, or one naming an empty or missing file,
                                // is neither read nor deleted.
                                if (isInAnalysisDir(file) && file.exists() && file.length() != 0L) {
                                    var analysis: HeapAnalysisSuccess? = null
                                    try {
                                        ObjectInputStream(FileInputStream(file)).use { oin ->
                                            val result = oin.readObject()
                                            // Any other object type leaves analysis null, so
                                            // nothing is reported, although the file is still
                                            // deleted.
                                            analysis = if (result is HeapAnalysisSuccess) result else null
                                        }
                                    } catch (e: Throwable) {
                                        AppContext2.fallbackContext
                                        LogFacade.error("HprofController", "onHeapAnalyzed: failed to read $path: $e")
                                    }
                                    // Deleted after the read attempt, whether or not the read
                                    // succeeded.
                                    file.delete()
                                    analysis?.let {
                                        LogFacade.info("HprofController", "onHeapAnalyzed: $it")
                                        // A missing JSON becomes "" and a missing dump result
                                        // becomes -1. The stat is reported only when
                                        // MemoryInfoPlugin is registered.
                                        val stat = HeapAnalysisSuccessStat(it.id, AppUtils5.getContext().openPrefs("apm_oom_plugin").getString("key_memory_info_json", null) ?: "", AppUtils5.getContext().openPrefs("apm_oom_plugin").getInt("key_dump_heap_result", -1), it)
                                        Apm.getInstance().getPlugin(MemoryInfoPlugin::class.java)?.let { plugin -> Apm.getInstance().pluginRegistry.report(plugin, stat) }
                                    }
                                }
                            }
                        }
                        // The failure travels in the intent itself
                        2 -> {
                            // A missing extra, or one of another type, reports nothing.
                            intent.getSerializableExtra("key_heap_analysis_failed")?.let { failed ->
                                if (failed is HeapAnalysisFailure) {
                                    LogFacade.error("HprofController", "onHeapAnalyzed: $failed")
                                    val stat = HeapAnalyzeFailureStat(failed.id, AppUtils5.getContext().openPrefs("apm_oom_plugin").getString("key_memory_info_json", null) ?: "", AppUtils5.getContext().openPrefs("apm_oom_plugin").getInt("key_dump_heap_result", -1), failed)
                                    Apm.getInstance().getPlugin(MemoryInfoPlugin::class.java)?.let { plugin -> Apm.getInstance().pluginRegistry.report(plugin, stat) }
                                }
                            }
                        }
                    }
                }
            }, 0L, TimeUnit.MILLISECONDS)
        }
    }

    // Canonical forms resolve ".." and symbolic links before the comparison. Only files directly
    // inside HeapDump match, not files in its subdirectories. Any exception, such as an
    // IOException from canonicalization, yields false.
    private fun isInAnalysisDir(file: File): Boolean {
        return try {
            val dir = File(AppUtils5.getContext().filesDir, "HeapDump").canonicalFile
            file.canonicalFile.parentFile == dir
        } catch (e: Throwable) {
            false
        }
    }

    companion object {
        const val RECEIVER_ZERO = 0
    }
}
