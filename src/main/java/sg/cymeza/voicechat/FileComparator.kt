package sg.cymeza.voicechat

import java.io.File
import sg.dalvadex.live.filesync.router.PathRouter

/**
 * Orders files of one folder listing by the requested key: name (ignoring case), last-modified
 * time or size. DESC reverses the order.
 */
class FileComparator(
    private val sortBy: PathRouter.SortBy,
    private val sortOrder: PathRouter.SortOrder
) : Function2<File, File, Int> {
    override fun invoke(o1: File, o2: File): Int {
        val result = when (sortBy) {
            PathRouter.SortBy.FILE_NAME -> o1.name.compareTo(o2.name, ignoreCase = true)
            PathRouter.SortBy.LAST_MODIFIED -> o1.lastModified().compareTo(o2.lastModified())
            PathRouter.SortBy.SIZE -> o1.length().compareTo(o2.length())
        }
        return if (sortOrder == PathRouter.SortOrder.DESC) -result else result
    }
}
