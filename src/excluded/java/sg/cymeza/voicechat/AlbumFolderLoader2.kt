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
        val folderResolver = viewModel.folderResolver
        val result = when (type) {
            1 -> folderResolver.resolveFolders(true, null, null)
            2 -> folderResolver.resolveFolders(false, null, null)
            else -> {
                // Any other type resolves both kinds, feeding the first result into the second pass
                val (albumData, firstFolderData) = folderResolver.resolveFolders(true, null, null)
                folderResolver.resolveFolders(false, albumData, firstFolderData)
            }
        }
        val folderList = result.first
        val firstFolderData = result.second
        YYLog.info("MediaResolve: FolderResolver", "loadAlbumFolderList folderList.size: ${folderList.size}")
        // Sorting happens before the insert, so firstFolderData always ends up at index 0 whatever
        // the comparator would say.
        folderList.sortWith(AlbumFolderComparator())
        firstFolderData?.let {
            folderList.add(0, it)
        }
        withContext(Dispatchers.Main) {
            // Runs on the main thread and gets a new list with albumBean after every folder.
            viewModel.selectionCallback?.onSelectionConfirmed(folderList + listOf(albumBean))
        }
        YYLog.info("AlbumFileLoaderV2", "loadFolderList end")
    }
}
