/*
 * Splits a crash's thread-stack text into lines, feeds them to ThreadStackLineHandler and passes
 * the resulting map from thread name to stack text to the callback. Because the callback runs in
 * finally, it fires once on blank input, on a parse error or on success, with the entries
 * collected so far in the order they were found.
 */
package sg.cymeza.voicechat

import java.util.regex.Pattern

/**
 * 线程堆栈解析类，实现行handler解析构造java堆栈内容
 */
class ThreadStackParser(callback: MapCallback) : xcrash.z.y {

    val callback: MapCallback = callback

    /**
     * Always null here, so no filter is compiled and every thread is kept.
     */
    val patterns: List<String>? = null //线程名规则过滤

    override fun z(stack: String) {
        val resultMap = linkedMapOf<String, String>()
        try {
            if (StringUtils2.isBlank(stack)) {
                return
            }
            val patList = mutableListOf<Pattern>()
            patterns?.forEach {
                try {
                    patList.add(Pattern.compile(it))
                } catch (e: Throwable) {
                    //无效规则忽略
                }
            }
            val threadBuilder = StringBuilder()
            val lineHandler = ThreadStackLineHandler(patList, threadBuilder, resultMap)
            //line读取
            var start = 0
            var end: Int
            // Only newline-terminated lines are handled, so in "a\nb" only "a" reaches the
            // handler.
            while (StringUtils2.indexOf(stack, "\n", start).also { end = it } != -1) {
                lineHandler(stack, start, end)
                start = end + 1
                if (start >= stack.length) {
                    break
                }
            }
        } catch (e: Throwable) {
            LogFacade.error("CrashReport", "parse stacks failed", e)
        } finally {
            callback.onResult(resultMap)
        }
    }

}
