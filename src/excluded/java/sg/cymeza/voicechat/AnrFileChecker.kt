/*
 * Scans the ANR files listed by AnrFileHelper and keeps only those tagged with the running app
 * version. A matching file that is expired gets a reboot_report line appended and its path passed
 * to AnrManager's fileCallback. A file from any other version is deleted. Any throwable is logged
 * and ends the scan instead of escaping run.
 */
package sg.cymeza.voicechat

import java.io.File

object AnrFileChecker : Runnable {

    override fun run() {
        try {
            // 获取所有的ANR相关文件列表
            val anrFiles = AnrFileHelper.listAnrFiles()
            for (file in anrFiles) {
                // 只处理tombstone日志里版本和当前app一致的
                if (AppInfo2.getVersion() == AnrFileHelper.getTombstoneTag(file)) {
                    if (AnrFileHelper.isExpired(file)) {
                        // The marker line is appended before the callback is told about the file.
                        AnrFileWriter.appendLine(file.absolutePath, "reboot_report", "yes")
                        val path = file.absolutePath
                        AnrManager.fileCallback.onDetected(path, null)
                    }
                } else {
                    // Files written by another app version are deleted
                    val path = file.absolutePath
                    AnrFileDeleter.delete(File(path))
                }
            }
        } catch (throwable: Throwable) {
            LogFacade.error(
                "XCrashANRManager",
                "checkExistANRFile failed: " + throwable.message,
                throwable
            )
        }
    }
}
