package sg.cymeza.voicechat

import java.io.File

/** Deletes xCrash log files older than a week. */
class LogCleaner {
    fun clean(logDir: String?) {
        if (logDir == null) return
        val files = File(logDir).listFiles() ?: return
        val expire = System.currentTimeMillis() - MAX_AGE_MS
        for (file in files) {
            if (file.isFile && file.lastModified() < expire && !file.delete()) {
                LogFacade.warn("CrashReport", "delete old crash log failed: " + file.name)
            }
        }
    }

    private companion object {
        const val MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000
    }
}
