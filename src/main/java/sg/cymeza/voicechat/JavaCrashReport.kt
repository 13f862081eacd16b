/*
 * Turns a Throwable and an optional thread into crash-report fields. The root cause, tag and stack
 * text are computed lazily and cached. fillCrashMap writes them into the caller's map with the
 * caught flag and the thread's name and state. A StackOverflowError's trace is compressed by
 * collapsing its repeating frames, and only stack text built for a StackOverflowError is cut to
 * its last 65535 characters.
 */
package sg.cymeza.voicechat

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

class JavaCrashReport(
    val throwable: Throwable,
    val thread: Thread?,
    private val isCaught: Boolean,
) : BaseCrashReport() {

    // Innermost cause; a cycle in the cause chain yields the throwable itself.
    val rootCause: Throwable by lazy {
        // first moves on every second step while second moves on every step, so in a looping cause
        // chain second eventually lands on first. For a chain A→B→C with no loop, the walk ends
        // with result C.
        var first: Throwable = throwable
        var second: Throwable = throwable
        var moveFirst = false
        var result: Throwable = first
        while (true) {
            second = second.cause ?: break
            if (first == second) return@lazy throwable
            if (moveFirst) {
                first = first.cause ?: first
            }
            moveFirst = !moveFirst
            result = second
        }
        result
    }

    override fun isCaught(): Boolean {
        return isCaught
    }

    /**
     * Prefers a key built from the root cause's frames. It falls back to the outer throwable's
     * frames when that key is empty.
     */
    private val threadTag: String by lazy {
        StackTraceFormatter.buildClassMethodKey(rootCause.stackTrace).takeIf { it.isNotEmpty() }
            ?: StackTraceFormatter.buildClassMethodKey(throwable.stackTrace)
    }

    /**
     * Other errors use the full trace as is. If compression throws, runCatching yields null and
     * the plain trace is truncated instead.
     */
    private val threadStack: String by lazy {
        when (throwable) {
            is StackOverflowError -> stackOverflowTrace(throwable) ?: truncateStackTrace(
                Log.getStackTraceString(throwable),
                65535
            )

            else -> Log.getStackTraceString(throwable)
        }
    }

    private fun stackOverflowTrace(overflowError: StackOverflowError): String? {
        return runCatching {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)

            var length = 0
            val trace = overflowError.stackTrace
            // The top frame is printed before the search, because the search starts at index 1 and
            // compares it against index 0.
            trace.getOrNull(0)?.apply {
                printWriter.print("\tat ")
                printWriter.println(this)
            }
            // Print frames until one repeats the frame at a pointer that advances at half speed.
            var nlength = 0
            var nskipping = true
            var i = 1
            while (i < trace.size) {
                val stackTraceElement = trace[i]
                printWriter.print("\tat ")
                printWriter.println(stackTraceElement)
                if (trace[i] == trace[nlength]) {
                    break
                }
                i++
                if (nskipping) {
                    nlength++
                }
                nskipping = !nskipping
            }

            // Count the frames that keep repeating from there on.
            while (i < trace.size && trace[i] == trace[nlength]) {
                i++
                nlength++
                length++
            }
            if (length > 0) {
                // i - nlength does not change in the loop above, so it is the distance between
                // repeats. For A,B,A,B,A,B,A,B,C the break comes at i=3, nlength=1, and the run
                // ends at i=8, nlength=6. That gives length 5, loopDepth 2 and skip 2, followed by
                // A,B,C.
                val loopDepth = i - nlength
                // When the run is no longer than one loop, the length - 1 frames after the first
                // repeat, up to i, are dropped and printing resumes at i.
                if (length <= loopDepth) {
                    printWriter.println("\t*** skip ${length - 1} stack elements ***")
                } else {
                    val skippedCount = length - loopDepth - 1
                    printWriter.println("\t*** skip $skippedCount stack elements (loop stacks above: ${skippedCount / loopDepth / 2}) ***")
                    // Prints the last loop of the run plus the first frame after it, then steps
                    // past that frame so it is not printed twice.
                    for (index in nlength..i) {
                        trace.getOrNull(index)?.let {
                            printWriter.print("\tat ")
                            printWriter.println(it)
                        }
                    }
                    i++
                }
            }

            while (i < trace.size) {
                val stackTraceElement = trace[i]
                printWriter.print("\tat ")
                printWriter.println(stackTraceElement)
                i++
            }

            printWriter.flush()
            val text = stringWriter.toString()
            // When the text is too long, the tail is kept and the top of the compressed text is
            // dropped.
            if (text.length > 65535) {
                text.substring(text.length - 65535)
            } else {
                text
            }
        }.getOrNull()
    }

    /**
     * Keeps the last maxLength characters, so the top of a long trace is dropped. A
     * 70000-character trace with maxLength 65535 keeps everything from index 4465 on.
     */
    fun truncateStackTrace(stackTrace: String, maxLength: Int): String {
        return if (stackTrace.length > maxLength) {
            stackTrace.substring(stackTrace.length - maxLength)
        } else {
            stackTrace
        }
    }

    override fun getTag(): String {
        return threadTag
    }

    /**
     * crash_report_first is always true here, and the thread fields are written only when a thread
     * was given. The message is the root cause's message if it is non-empty, otherwise the outer
     * message, otherwise an empty string.
     */
    override fun fillCrashMap(crashMap: LinkedHashMap<String, String>) {
        crashMap["crash_type"] = "java"
        crashMap["crash_report_first"] = "true"
        crashMap["is_catched_exception"] = isCaught.toString()
        if (thread != null) {
            crashMap["crash_thread_name"] = thread.name
            crashMap["crash_thread_state"] = thread.state.name
        }

        crashMap["crash_exception_name"] = throwable.javaClass.name
        crashMap["crash_message"] = rootCause.message?.takeIf { it.isNotEmpty() } ?: throwable.message.orEmpty()
        crashMap["crash_thread_stack"] = threadStack
        crashMap["crash_thread_tag"] = threadTag
    }
}
