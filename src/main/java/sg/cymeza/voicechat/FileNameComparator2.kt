package sg.cymeza.voicechat

import sg.dalvadex.live.filesync.model.FileDTO
import sg.dalvadex.live.filesync.router.PathRouter

/**
 * Orders file entries by name, ignoring case; a missing name sorts as empty. DESC reverses the
 * order.
 */
class FileNameComparator2(private val sortOrder: PathRouter.SortOrder) : Function2<FileDTO, FileDTO, Int> {
    override fun invoke(o1: FileDTO, o2: FileDTO): Int {
        val result = (o1.name ?: "").compareTo(o2.name ?: "", ignoreCase = true)
        return if (sortOrder == PathRouter.SortOrder.DESC) -result else result
    }
}
