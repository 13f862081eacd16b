/*
 * Accepts a file when its absolute path, as a string, starts with the directory's absolute path,
 * logging each checked path at verbose level.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileFilter

/**
 * 只接受路径以指定目录路径开头的文件
 */
class PathPrefixFileFilter(private val directory: File) :
    FileFilter {
    override fun accept(file: File): Boolean {
        val checkPath = file.absolutePath
        LogFacade.verbose("FileExplorerConfig", "check----  $checkPath")
        return StringUtils.startsWith(
            checkPath,
            directory.absolutePath,
            false
        )
    }

}
