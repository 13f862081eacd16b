package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

internal class AlbumFolderLoader2(
    private val type: Int,
    private val viewModel: AlbumFileLoader,
    private val albumBean: AlbumBean
) {
    suspend fun load() {
        val folderResolver = AlbumFolderLoader
        val result = when (type) {
            1 -> folderResolver.loadFolderList(true, null, null)
            2 -> folderResolver.loadFolderList(false, null, null)
            else -> {
                // Any other type resolves both kinds, feeding the first result into the second pass
                val (albumData, firstFolderData) = folderResolver.loadFolderList(true, null, null)
                folderResolver.loadFolderList(false, albumData.toMutableList(), firstFolderData)
            }
        }
        val folderList = result.first.toMutableList()
        val firstFolderData = result.second
        YYLog.info("MediaResolve: FolderResolver", "loadAlbumFolderList folderList.size: ${folderList.size}")
        // Sorting happens before the insert, so firstFolderData always ends up at index 0 whatever
        // the comparator would say.
        folderList.sortWith(AlbumFolderComparator())
        firstFolderData?.let {
            folderList.add(0, it)
        }
        withContext(Dispatchers.Main) {
            // Runs on the main thread; the whole album comes first, so the favourites sit at index 1.
            viewModel.selectionCallback?.onSelectionConfirmed(listOf(albumBean) + folderList)
        }
        YYLog.info("AlbumFileLoaderV2", "loadFolderList end")
    }
}
