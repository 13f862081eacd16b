/*
 * Mode 0 returns a search response's result code; any other mode checks a file tree node and
 * returns a Boolean.
 */
package sg.cymeza.voicechat

import java.io.IOException
import sg.dalvadex.live.search.proto.PCS_SearchUserInfoRes

class MirrorValidator(private val mode: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> return (it as PCS_SearchUserInfoRes).resCode
            else -> {
                val u = it as FileTreeNode
                // Rejected when the file is a symlink or lies under a splitcompat path
                val isFolder = !u.directoryFlag.value || (try {
                    u.file.canonicalFile == u.file.absoluteFile
                } catch (e: IOException) {
                    true
                } && !u.path.contains("splitcompat", false))
                return isFolder
            }
        }
    }
}
