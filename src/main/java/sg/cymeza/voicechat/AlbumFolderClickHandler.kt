/*
 * Handles a tap on an album folder: it logs the tap, records the tapped album as selected in the
 * fragment's view model, and then asks the fragment to refresh how its album list is shown.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

internal class AlbumFolderClickHandler(
    private val fragment: AlbumTabFragment
) : Function1<AlbumBean, Unit> {
    override fun invoke(album: AlbumBean) {
        YYLog.info("AlbumTabFragment", "showAlbumFolderList onItemClick")
        val albumViewModel: AlbumViewModel = fragment.viewModel
        albumViewModel.updateSelectAlbum(album)
        // The selection is updated first, so the visibility refresh runs after the new album is
        // set.
        fragment.updateAlbumListVisibility()
    }
}
