/*
 * Turns arrays of stack trace elements into text. It builds a full multi-line trace in the
 * familiar Throwable style, plus two short keys made from at most the top four frames. All output
 * is assembled in two StringBuilders owned by the object and reused across calls. Each method
 * locks the builder it writes to and clears it first, so concurrent callers don't interleave. Both
 * key methods share hashBuilder, so they serialize against each other.
 */
package sg.cymeza.voicechat

object StackTraceFormatter3 {

    /**
     * Initial capacities only; the builders grow as needed and are never replaced.
     */
    val stackBuilder = StringBuilder(1024)
    val hashBuilder = StringBuilder(128)

    fun formatStackTrace(elements: Array<StackTraceElement>?): String {
        synchronized(stackBuilder) {
            // Clears the previous call's text before appending.
            stackBuilder.setLength(0)

            // A null array yields an empty string; null entries are skipped and produce no line.
            elements?.forEach { element ->
                if (element != null) {
                    stackBuilder.append(element.className)
                    stackBuilder.append('.')
                    stackBuilder.append(element.methodName)

                    if (element.isNativeMethod) {
                        stackBuilder.append("(Native Method)")
                    } else {
                        val fileName = element.fileName
                        if (fileName != null) {
                            val lineNumber = element.lineNumber
                            stackBuilder.append('(')
                            stackBuilder.append(fileName)
                            // Frames look like "com.a.B.run(B.kt:42)"; a negative line number is
                            // left out, giving "(B.kt)".
                            if (lineNumber >= 0) {
                                stackBuilder.append(':')
                                stackBuilder.append(lineNumber)
                            }
                            stackBuilder.append(')')
                        } else {
                            stackBuilder.append("(Unknown Source)")
                        }
                    }
                    // Every frame line ends with CRLF, the last one included.
                    stackBuilder.append("\r\n")
                }
            }

            return stackBuilder.toString()
        }
    }

    fun buildMethodKey(elements: Array<StackTraceElement>?): String {
        // Null or empty input returns "" without taking the lock.
        if (elements.isNullOrEmpty()) return ""

        synchronized(hashBuilder) {
            hashBuilder.setLength(0)

            // Caps the frames used at four, e.g. 10 frames use indexes 0 to 3 and 2 frames use 0
            // to 1.
            val maxIndex = if (elements.size < 4) elements.size else 4

            for (i in 0 until maxIndex) {
                val element = elements[i]
                if (element != null) {
                    hashBuilder.append(element.methodName)
                    // E.g. frames run and call give "run$call$", always with a trailing '$'.
                    hashBuilder.append("$")
                }
            }

            return hashBuilder.toString()
        }
    }

    fun buildClassMethodKey(elements: Array<StackTraceElement>?): String {
        if (elements.isNullOrEmpty()) return ""

        synchronized(hashBuilder) {
            hashBuilder.setLength(0)

            val maxIndex = if (elements.size < 4) elements.size else 4

            for (i in 0 until maxIndex) {
                val element = elements[i]
                if (element != null) {
                    val className = element.className
                    // Each frame contributes the StringUtils2.clip result, '.', the method name
                    // and '$'.
                    hashBuilder.append(StringUtils2.clip(className, className))
                    hashBuilder.append('.')
                    hashBuilder.append(element.methodName)
                    hashBuilder.append("$")
                }
            }

            return hashBuilder.toString()
        }
    }
}
