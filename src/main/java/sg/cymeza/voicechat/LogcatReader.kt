package sg.cymeza.voicechat

import java.io.BufferedReader
import java.io.InputStreamReader

/** Reads the last lines of this process's logcat. */
object LogcatReader {
    private const val MAX_LINES = 200

    @JvmStatic
    fun read(): String {
        val process = ProcessBuilder(
            "logcat", "-d", "-v", "threadtime", "-t", MAX_LINES.toString(),
            "--pid", android.os.Process.myPid().toString()
        ).redirectErrorStream(true).start()
        try {
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                val builder = StringBuilder()
                var line = reader.readLine()
                while (line != null) {
                    builder.append(line).append('\n')
                    line = reader.readLine()
                }
                return builder.toString()
            }
        } finally {
            process.destroy()
        }
    }
}
