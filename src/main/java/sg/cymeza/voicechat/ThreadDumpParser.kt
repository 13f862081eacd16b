/*
 * Finds which thread blocks the main thread in an Android thread dump, and whether the wait forms
 * a cycle. One pass over the text skips everything up to the DALVIK THREADS line, then treats each
 * run of non-blank lines that opens with a quoted header as one thread block. It records each
 * block's text range by tid. The main thread (tid 1) must be Blocked and waiting on a "held by
 * thread N" lock, or the result is null. The holder chain is then followed through the recorded
 * blocks, possibly over several later blocks. The first holder's name, frame summary and stack are
 * captured, and the scan stops at a chain end or a repeated holder. One StringBuilder is shared by
 * the loop and both local functions, and each use clears it first.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * 线程堆栈分析器
 *
 * 解析 trace 文本中 DALVIK THREADS 段的线程堆栈，
 * 沿 held by 链查找主线程的锁等待关系，并检测是否存在环路。
 */
object ThreadDumpParser {

    /**
     * 检测线程之间是否存在死锁关系（通过 held by 链检测环路）
     *
     * @param trace 包含 DALVIK THREADS 段的线程堆栈文本
     * @return 主线程处于 Blocked 且找到等待链时返回结果，否则返回 null
     */
    @JvmStatic
    fun parse(trace: String): DeadlockResult? {
        // Maps tid to the start and end offsets of its block. The start is the opening quote of
        // the header line.
        val lineMap = LinkedHashMap<Int, Pair<Int, Int>>()
        // Holder tids already followed. Meeting one of them again means the chain is a cycle.
        val visitedSet = LinkedHashSet<Int>()
        val tmpBuilder: StringBuilder = StringBuilder()

        // 返回范围内 "- waiting ... held by thread N" 中的 N，没有则返回 -1
        fun findHeldBy(
            rangeStart: Int,
            rangeEnd: Int
        ): Int {
            // Only the first line of the range that starts with "- waiting" after indentation
            // counts. For example, "  - waiting to lock <...> held by thread 12" yields 12, and a
            // waiting line without "held by thread " yields -1.
            var lineStart: Int = rangeStart
            while (lineStart < rangeEnd) {
                val lineEnd = trace.indexOf('\n', lineStart).let { if (it == -1) rangeEnd else it }
                var pos = lineStart
                while ((pos < lineEnd) && trace[pos].isWhitespace()) pos++
                if (pos < lineEnd && trace.startsWith("- waiting", pos)) {
                    tmpBuilder.setLength(0)
                    tmpBuilder.append(trace, pos, lineEnd)
                    val index: Int = tmpBuilder.indexOf("held by thread ")
                    if (index != -1) {
                        // Drops everything up to and including "held by thread ", which is 15
                        // characters long.
                        tmpBuilder.delete(0, (index + 15))
                        val heldStr = tmpBuilder.trim().toString()
                        // The rest of the line must be a plain integer after trimming, or toInt
                        // throws NumberFormatException.
                        return heldStr.toInt()
                    }
                    break
                }
                lineStart = (lineEnd + 1)
            }
            return -1
        }

        // 取前 4 个 "at " 帧的 类名.方法名，以 $ 连接
        fun buildSummary(str: String, rangeStart: Int, rangeEnd: Int): String {
            var lineStart: Int = rangeStart
            tmpBuilder.setLength(0)
            var remaining = 4
            var lineEnd: Int
            while (lineStart < rangeEnd) {
                lineEnd = str.indexOf('\n', lineStart)
                if (lineEnd == -1) {
                    lineEnd = rangeEnd
                }
                var pos = lineStart
                while (pos < lineEnd && str[pos].isWhitespace()) pos++
                if (pos < lineEnd && str.startsWith("at ", pos)) {
                    val frame: String = str.substring(pos + 3, lineEnd)
                    val parenIndex = frame.lastIndexOf('(')
                    val methodEnd = (if (parenIndex == -1) frame.length else parenIndex)
                    // For "at com.a.Foo.bar(Foo.java:10)", this finds the dot before "bar" and
                    // then the dot before "Foo", so "Foo.bar$" is appended. "Foo.bar()" has no
                    // earlier dot and keeps "Foo.bar", and a frame with no dot keeps everything
                    // before '('.
                    var nameStart = frame.lastIndexOf('.', methodEnd)
                    if (nameStart != -1) {
                        if (nameStart > 0) {
                            nameStart = frame.lastIndexOf('.', nameStart - 1)
                        }
                        if (nameStart != -1) {
                            nameStart = (nameStart + 1)
                        } else {
                            nameStart = 0
                        }
                    } else {
                        nameStart = 0
                    }
                    tmpBuilder.append(frame, nameStart, methodEnd)
                    tmpBuilder.append("$")
                    // Frames are counted down from four, and the loop stops after the fourth.
                    remaining--
                    if (remaining <= 0) break
                }
                lineStart = (lineEnd + 1)
            }
            return tmpBuilder.toString()
        }

        val length: Int = trace.length
        var waitingThreadName = ""
        var waitingThreadTag = ""
        var waitingThreadStack = ""
        var inThreads = false
        var isDeadlock = false
        var threadStart = -1
        var threadId = -1
        var heldBy = -1
        var lineStart = 0
        scan@ while (lineStart < length) {
            var lineEnd: Int = trace.indexOf('\n', lineStart)
            if (lineEnd == -1) {
                lineEnd = length
            }
            var pos = lineStart
            // lineStart is advanced before any checks, so every continue below moves on to the
            // next line.
            lineStart = lineEnd + 1
            while (pos < lineEnd && trace[pos].isWhitespace()) pos++
            if (pos < lineEnd) {
                // True only for a final line with no newline after it. Such a line still closes
                // the open block.
                val isLastLine = lineEnd >= trace.length
                if (!inThreads) {
                    // Lines up to and including the DALVIK THREADS header are consumed without
                    // parsing.
                    inThreads = trace.startsWith("DALVIK THREADS", pos)
                    continue
                }
                // A quoted line starts a block only when none is open. Its tid comes from the
                // "tid=" token; for example, "main" prio=5 tid=1 Blocked gives 1.
                if (trace[pos] == '"' && threadStart == -1) {
                    var tokenStart = pos
                    while (tokenStart < lineEnd) {
                        var tokenEnd = trace.indexOf(' ', tokenStart)
                        if (tokenEnd == -1) {
                            tokenEnd = lineEnd
                        }
                        if (tokenStart < tokenEnd && trace.startsWith("tid=", tokenStart)) {
                            threadId = trace.substring(tokenStart + 4, tokenEnd).trim().toInt()
                        }
                        tokenStart = tokenEnd + 1
                    }
                    // 只分析主线程处于 Blocked 的情况
                    if (threadId == 1) {
                        tmpBuilder.setLength(0)
                        tmpBuilder.append(trace, pos, lineEnd)
                        // A main thread that is not Blocked ends the parse with null straight
                        // away.
                        if (!tmpBuilder.contains("Blocked", ignoreCase = true)) {
                            return null
                        }
                    }
                    threadStart = pos
                }
                if (!isLastLine) {
                    continue
                }
            }
            // 空行或最后一行：当前线程块结束
            if (threadId != -1) {
                if (threadId == 1) {
                    // The main thread must be waiting on a held lock, otherwise the result is
                    // null.
                    heldBy = findHeldBy(threadStart, lineEnd)
                    if (heldBy == -1) {
                        return null
                    }
                }
                // The block is stored before the chain walk, so a holder can be resolved to a
                // block that has just been read.
                lineMap[threadId] = Pair(threadStart, lineEnd)
                // heldBy is only set from the main thread and keeps its last value between blocks.
                // An unresolved holder is therefore retried after each later block.
                if (heldBy != -1) {
                    var chainResolved = true
                    do {
                        val pair = lineMap[heldBy]
                        if (pair == null) {
                            // 持锁线程尚未解析到，等后续线程块
                            chainResolved = false
                            break
                        }
                        val (blockStart, blockEnd) = pair
                        visitedSet.add(heldBy)
                        heldBy = findHeldBy(blockStart, blockEnd)
                        // Only the first holder reached from the main thread is reported.
                        if (waitingThreadName.isEmpty()) {
                            val nameStart = (blockStart + 1)
                            // The name is the text between the header's opening quote and the next
                            // quote.
                            waitingThreadName = trace.substring(nameStart, trace.indexOf('"', nameStart))
                            waitingThreadTag = buildSummary(trace, blockStart, blockEnd)
                            waitingThreadStack = trace.substring(blockStart, blockEnd)
                        }
                        if (heldBy == -1) {
                            // The holder is not waiting on anyone, so the chain ends without a
                            // cycle and the result reports no deadlock.
                            break@scan
                        }
                    } while (!visitedSet.contains(heldBy))
                    if (chainResolved) {
                        isDeadlock = true
                        break
                    }
                }
                threadId = -1
                threadStart = -1
            }
        }
        // Null when no holder block was ever found, for example when the holder's tid never
        // appears in the dump.
        if (waitingThreadName.isEmpty()) return null
        return DeadlockResult(waitingThreadName, waitingThreadTag, waitingThreadStack, isDeadlock)
    }

    /**
     * 死锁检测结果
     *
     * @property waitingThreadName 等待链上第一个持锁线程的名称
     * @property waitingThreadTag 该线程前几帧堆栈组成的标签
     * @property waitingThreadStack 该线程的堆栈文本
     * @property isDeadlock 是否检测到死锁
     */
    class DeadlockResult(
        @JvmField val waitingThreadName: String,
        @JvmField val waitingThreadTag: String,
        @JvmField val waitingThreadStack: String,
        @JvmField val isDeadlock: Boolean
    ) {
    }
}
