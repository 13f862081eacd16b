/*
 * Orders FileDTOs by isFolder; since false sorts before true, non-folders come before folders.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2
import sg.dalvadex.live.filesync.model.FileDTO

class FolderFirstComparator : Function2<FileDTO, FileDTO, Int> {
    override fun invoke(o1: FileDTO, o2: FileDTO): Int {
        return o1.isFolder.compareTo(o2.isFolder)
    }
}
