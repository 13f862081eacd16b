/*
 * Turns a parsed native crash tombstone, held as a string-to-string map, into report fields for
 * the crash reporting base class. The Factory parses the tombstone and log files into that map.
 * The constructor captures the main thread's stack at once, and the other fields are lazy values
 * read from the map on first access. fillCrashMap then copies either every raw entry or a
 * filtered, partly gzipped subset. It adds derived fields such as the native tag, its MD5, the
 * crashing library and a crash-thread stack, taken from the tombstone's Java stack or else from a
 * live thread with the same name.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.text.TextUtils
import sg.cymeza.voicechat.apm.Mode
import xcrash.TombstoneParser

/**
 * native crash.
 */
class NativeCrashStat(private val crashData: Map<String, String>) : BaseCrashReport() {

    /**
     * When true, fillCrashMap keeps every tombstone entry outside alpha mode, not only kept and
     * whitelisted keys; set it before fillCrashMap runs.
     */
    var includeAll = false

    override fun isJavaCrash(): Boolean {
        return false
    }

    override fun getTag(): String {
        return _nativeTag
    }

    override fun fillCrashMap(params: LinkedHashMap<String, String>) {
        // Alpha mode copies the whole map as is, with no filtering and no compression.
        if (AppContainer.getInstance().config.mode == Mode.ALPHA) {
            params.putAll(crashData)
        } else {
            val whiteList = CrashPluginHelper.requireInstance().config.nativeConfig.keepFields
            for (crashDataEntry in crashData.entries) {
                val k = crashDataEntry.key
                var v = crashDataEntry.value
                if (!KEPT_KEYS.contains(k) && !ArrayUtils.contains(k, whiteList) && !includeAll) {
                    continue
                }
                // Reads as "GZIP key, or longer than 20000 chars and not backtrace": "logcat" is
                // always compressed, a 25000-char "registers" value is compressed, and backtrace
                // is never compressed by the size rule.
                if (GZIP_KEYS.contains(k) || v.length > 20000 && !k.equals(
                        "backtrace"
                    )
                ) {
                    v = GzipUtils.compress(v)
                }
                params[k] = v
            }
        }
        params["crash_type"] = "native"
        params["crash_thread_name"] = _threadName
        params["crash_report_first"] = "true"
        params["is_catched_exception"] = "false"
        params["main_thread_stack"] = mainThreadStack
        params["main_thread_tag"] = mainThreadTag
        // Prefer the Java stack recorded in the tombstone; otherwise look up a live thread with
        // the crashed thread's name and format its current stack, passing null elements when no
        // thread is found.
        if (_javaStack.isNotEmpty()) {
            params["crash_thread_stack"] = _javaStack
            params["crash_thread_tag"] = _crashThreadTag
        } else {
            val thread =
                if (TextUtils.isEmpty(_threadName)) null else getThreadByThreadName(_threadName)
            val elements = if (thread == null) null else thread.stackTrace
            params["crash_thread_stack"] =
                StackTraceFormatter3.formatStackTrace(elements)
            params["crash_thread_tag"] =
                StackTraceFormatter3.buildMethodKey(elements)
        }
        // These fixed keys are written after the copied entries, so they replace any tombstone
        // entry with the same key, including a compressed one.
        params["backtrace"] = _backtrace
        params["crash_lib"] = _crashLib
        params["crash_lib1"] = _crashLib1
        params["native_tag"] = _nativeTag
        params["native_md5"] = _nativeMd5
        params["tid"] = _tid.toString()
        params["format_thread_name"] = _threadName
    }

    // Finds a live thread whose name starts with the given thread name
    private fun getThreadByThreadName(threadName: String): Thread? {
        if (threadName == ThreadUtils.getMainThreadName()) {
            return Looper.getMainLooper().thread
        }
        // Climb from the current thread's group to the root group so that enumerate(threads, true)
        // covers every thread group.
        var group: ThreadGroup = Thread.currentThread().threadGroup ?: return null
        var parent = group.parent
        while (parent != null) {
            group = parent
            parent = group.parent
        }
        val activeCount = group.activeCount()
        // activeCount is only an estimate and enumerate drops threads that do not fit, so half
        // again as many slots are allocated (10 active gives 15).
        val threads = arrayOfNulls<Thread>(activeCount / 2 + activeCount)
        val count = group.enumerate(threads, true)
        for (i in 0 until count) {
            val thread = threads[i]
            if (thread != null) {
                val name = thread.name
                // Prefix match: the first enumerated thread whose name starts with threadName
                // wins, so "Worker" also matches "Worker-2".
                if (name != null && name.startsWith(threadName)) {
                    return thread
                }
            }
        }
        return null
    }

    companion object {
        val KEPT_KEYS = hashSetOf(
            "Abort message",
            "pname",
            "tname",
            "signal",
            "code",
            "Crash type",
            "java stacktrace",
            "backtrace",
            "tid",
            "Rooted",
            "stack",
            "build id",
            "other threads",
            "open files",
            "registers",
            "fault addr",
            "xcrash error",
            "xcrash error debug"
        )

        val GZIP_KEYS = hashSetOf(
            "stack",
            "other threads",
            "open files",
            "logcat",
            "memory info",
            "memory map"
        )

        object Factory {

            fun create(tombPath: String?, logPath: String?): NativeCrashStat {
                try {
                    // Null keys and values are removed so that the unchecked cast to Map<String,
                    // String> holds.
                    val map: MutableMap<String?, String?> = TombstoneParser.parse(tombPath, logPath).toMutableMap<String?, String?>()
                    map.entries.removeAll { it.key == null || it.value == null }
                    @Suppress("UNCHECKED_CAST")
                    return NativeCrashStat(map as Map<String, String>)
                } catch (t: Throwable) {
                    LogFacade.error(
                        "CrashReport",
                        "create NativeCrashStat from tombstone file failed: " + t.message,
                        t
                    )
                    // A parse failure yields an empty map, so the lazy fields fall back to their
                    // defaults: empty backtrace, tags and Java stack, tid -1 and thread name
                    // "unknown".
                    return NativeCrashStat(emptyMap())
                }
            }
        }
    }

    private val _backtrace by lazy { crashData["backtrace"] ?: "" }

    // Built from the first 10 lines of the backtrace
    private val _nativeTag by lazy {
        var nativeTag: String = ""
        try {
            if (!TextUtils.isEmpty(_backtrace)) {
                // NativeLibUtils.sb is a shared builder, so it is cleared first; at most the first
                // 10 lines are formatted and joined, and any exception leaves the tag empty.
                val nativeTagBuilder = NativeLibUtils.sb
                nativeTagBuilder.setLength(0)
                val lines = _backtrace.split("\n").dropLastWhile { it.isEmpty() }
                var i = 0
                for (line in lines) {
                    if (i >= 10) {
                        break
                    }
                    i++
                    nativeTagBuilder.append(NativeLibUtils.formatBacktraceLine(line))
                }
                nativeTag = nativeTagBuilder.toString()
            }
        } catch (_: Exception) {
        }
        nativeTag
    }
    /**
     * Hash of the native tag, so crashes whose first 10 formatted frames match give the same
     * value.
     */
    private val _nativeMd5 by lazy { CryptoUtil.md5(_nativeTag) }
    private val _crashLib by lazy {
        NativeLibUtils.findCrashLibrary(_backtrace, true)
    }
    private val _crashLib1 by lazy {
        NativeLibUtils.findCrashLibrary(_backtrace, false)
    }
    private val _tid by lazy {
        // -1 when tid is missing or not a number.
        crashData["tid"]?.toIntOrNull() ?: -1
    }
    /** The crashed thread's name from the tombstone, "unknown" when it has none. */
    val crashThreadName: String
        get() = _threadName

    private val _threadName by lazy {
        val threadName = crashData["tname"]?.trim()
        threadName?.toString() ?: "unknown"
    }
    private val _signal by lazy {
        val signal = crashData["signal"]?.toIntOrNull()
        signal ?: 0
    }
    private val _abortMessage by lazy { crashData["Abort message"] }
    private val _javaStack by lazy {
        crashData["java stacktrace"] ?: ""
    }

    private val _crashThreadTag by lazy {
        var stackMethodKey: String = ""
        try {
            // Builds a key from the first 4 stack lines, taking the text before the first "(" and
            // after its last dot, each followed by "$"; for example "at a.b.Foo.run(Foo.java:5)"
            // gives "run$". The key stays empty when the stack is empty, says it has no managed
            // frames, or parsing throws.
            if (!TextUtils.isEmpty(_javaStack) && !_javaStack.contains("no managed stack frames")) {
                val stackSplited = _javaStack.split("\n").dropLastWhile { it.isEmpty() }
                if (stackSplited.isNotEmpty()) {
                    val stackMethodKeyBuilder = NativeLibUtils.sb
                    stackMethodKeyBuilder.setLength(0)
                    var i = 0
                    for (stack in stackSplited) {
                        if (i >= 4) {
                            break
                        }
                        i++
                        if (TextUtils.isEmpty(stack)) {
                            stackMethodKeyBuilder.append("unknown")

                        } else {
                            val stackInfo =
                                stack.split("(").dropLastWhile { it.isEmpty() }
                            if (stackInfo.isNotEmpty()) {
                                val className = stackInfo[0]
                                stackMethodKeyBuilder.append(
                                    className.substring(
                                        className.lastIndexOf(".") + 1
                                    )
                                )
                            } else {
                                stackMethodKeyBuilder.append("unknown")
                            }
                        }
                        stackMethodKeyBuilder.append("$")
                    }
                    stackMethodKey = stackMethodKeyBuilder.toString()
                }
            }
        } catch (_: Exception) {
        }
        stackMethodKey
    }

    /**
     * Declared above init so that these "" initializers run first and the init assignments are
     * kept; both stay empty if reading the main thread stack throws.
     */
    private var mainThreadStack: String = ""
    private var mainThreadTag: String = ""

    init {
        try {
            // Captured at construction, so the stack shows the main thread when the stat is built,
            // not when fillCrashMap runs.
            val mainThread = Looper.getMainLooper().thread
            val stackTrace = mainThread.stackTrace
            mainThreadStack = StackTraceFormatter3.formatStackTrace(stackTrace)
            mainThreadTag = StackTraceFormatter3.buildMethodKey(stackTrace)
        } catch (_: Throwable) {
        }
        // The tombstone's logcat text, or null when the map has no logcat entry.
        reportInfo.logcat = crashData["logcat"]
    }
}
