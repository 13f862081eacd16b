/*
 * A line-by-line state machine over an Android thread dump that receives the whole dump plus one
 * line's bounds without the newline. It waits for the DALVIK THREADS header. For each thread
 * header whose quoted name passes the filter, it collects that line and the following non-blank
 * lines, and it stores them under the thread name at the next blank line.
 */
package sg.cymeza.voicechat

import java.util.regex.Pattern

/**
 * 行读取处理器
 * 示例，DALVIK THREADS (44):
 * <"Signal Catcher" prio = 5 tid = 4 WAIT>
 *     | group="" sCount=1 dsCount=0 flags=1 obj=... self=...
 *     sysTid = 2453 nice = -20 cgrp = ...
 *     ...
 */
internal class ThreadStackLineHandler(
    private val patterns: List<Pattern>,
    private val builder: StringBuilder,
    private val map: MutableMap<String, String>
) : (String, Int, Int) -> Unit {

    /**
     * Becomes true at the header line, which is itself not collected.
     */
    private var found = false
    /**
     * Empty means no thread is being collected, so only quoted header lines are examined.
     */
    private var name = ""

    override fun invoke(str: String, start: Int, end: Int) {
        //安卓堆栈收集入口名称
        if (!found) {
            found = StringUtils.startsWith(str, "DALVIK THREADS", start)
            return
        }
        if (name.isEmpty()) {
            //非线程头行跳过
            if (str[start] != '"') return
            // A header with no closing quote before end leaves name empty and is skipped.
            for (i in start + 1..<end) {
                if (str[i] == '"') {
                    //线程名解析
                    name = str.substring(start + 1, i)
                    // An empty pattern list accepts every thread; otherwise the whole name must
                    // match at least one pattern.
                    if (patterns.isNotEmpty()) {
                        var matchFlag = false
                        for (pattern in patterns) {
                            if (!pattern.matcher(name).matches()) {
                                continue
                            }
                            matchFlag = true
                            break
                        }
                        if (!matchFlag) {
                            name = ""
                            break
                        }
                    }
                    // Clears text left over from the previous or rejected thread.
                    builder.setLength(0)
                    builder.append(str, start, end).appendLine()
                    break
                }
            }
            return
        }
        // Any non-whitespace character keeps the line in the current thread; an all-whitespace
        // line ends it.
        for (i in start..<end) {
            if (str[i].isWhitespace()) continue
            //构建行堆栈调用链-StringBuilder
            builder.append(str, start, end).appendLine()
            return
        }
        //线程名：线程组调用链
        map[name] = builder.toString()
        name = ""
    }
    
}
