/*
 * Handles one menu action for the album photo at a fixed position. Action 0 shows the add options.
 * Action 1 removes that photo, appends an empty AlbumItem so the list keeps its length, then
 * reloads the album view. Any other action value does nothing.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent

class ProfileAlbumItemListener(
    private val albumComponent: ProfileAlbumComponent,
    private val position: Int

) : MenuItemActionListener {
    /**
     * 0: add
     * 1: del
     */
    override fun onAction(action: Int, itemInfo: TextFlag) {
        when (action) {
            0 -> {
                albumComponent.showAddOptions()
            }
            1 -> {
                // A negative position, or one at or past the list size, is ignored, so nothing is
                // reported, removed or reloaded.
                if (position >= 0 && position < albumComponent.editViewModel.albumPhotos.size) {
                    ProfileEditReport.report(2, 1)
                    albumComponent.editViewModel.albumPhotos.removeAt(position)
                    val it = AlbumItem()
                    // 由于列表size未变化，为占位作用，需手动更新
                    albumComponent.editViewModel.albumPhotos.add(it)
                    val albumView = albumComponent.binding.rlAlbum
                    // The size is unchanged, so a full reload is posted rather than run inside
                    // the callback.
                    albumView.post { albumView.reloadItems() }
                }
            }
        }
    }
}
