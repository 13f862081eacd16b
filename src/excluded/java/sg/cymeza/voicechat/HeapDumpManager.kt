/*
 * Locates the HeapDump directory under the app's external files directory and the two dump files
 * in it. Both path getters go through hprofDir on each read. Every call therefore rechecks the
 * storage state and may create the directory. Each getter returns a path only when its file exists
 * and has a non-zero length.
 */
package sg.cymeza.voicechat

import android.os.Environment
import com.google.firebase.iid.Registrar
import java.io.File

/**
 * Heap Dump 文件目录与路径的查询。
 */
class HeapDumpManager : ResultMapper4 {
    companion object {
        @JvmField
        val INSTANCE = HeapDumpManager()

        /**
         * 外部存储下的 HeapDump 目录；存储未挂载或目录创建失败时为 null。
         */
        @JvmStatic
        val hprofDir: File?
            get() {
                val state = Environment.getExternalStorageState()
                // Any state other than mounted, such as read-only, is logged and yields null.
                val equal = "mounted" == state
                if (!equal) {
                    ErrorLogger2.logError(
                        "External storage not mounted, state: ",
                        state,
                        "HprofManager"
                    )
                    return null
                }
                val hproffile = ContextHolder.getContext().getExternalFilesDir(null)
                val hprofDir = File(hproffile, "HeapDump")
                // An existing directory is used as is. mkdirs runs only when the directory is
                // missing, and its failure yields null.
                if (!hprofDir.exists() && !hprofDir.mkdirs()) {
                    LogFacade.error("HprofManager", "create hprof dir failed")
                    return null
                }
                return hprofDir
            }

        /**
         * 压缩后的 hprof 文件路径；文件不存在或为空时为 null。
         */
        @JvmStatic
        val zippedHprofPath: String?
            get() {
                val hprofDir = hprofDir
                if (((hprofDir == null))) {
                    return null
                }
                var zippedHprofPath: String? = null
                val s = File(hprofDir, "heap_dump_stripped.hprof.zip").absolutePath
                if (!s.isNullOrEmpty()) {
                    val exists = File(s)
                    // A zero-byte zip counts as absent, so callers get null rather than an empty
                    // file.
                    if (((exists.exists())).and(((exists.length() > 0)))) {
                        zippedHprofPath = s
                    }
                }
                return zippedHprofPath
            }


        /**
         * 原始 hprof 文件路径；文件不存在或为空时为 null。
         */
        @JvmStatic
        val hprofPath: String?
            get() {
                val hprofDir = hprofDir
                if (((hprofDir == null))) {
                    return null
                }
                val s = File(hprofDir, "heap_dump.hprof").absolutePath
                val c =
                    if (((!s.isNullOrEmpty()))) {
                        val exists = File(s)
                        ((exists.exists())).and(((exists.length() > 0)))
                    } else {
                        false
                    }
                // The same rule as for the zipped file applies here: a missing or empty file gives
                // null.
                val hprofPath = if (((c))) s else null
                return hprofPath
            }

    }

    /**
     * Hands the container straight to Registrar and returns its result unchanged.
     */
    override fun afterAnalyze(obj: DependencyContainer): Any? {
        return Registrar.`_lambda$getComponents$0$Registrar`(obj)
    }
}
