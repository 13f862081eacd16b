/*
 * Handles menu actions on one profile album slot. Action 0 re-uploads the slot's photo only if its
 * upload failed, and stores the launched job on the editor. Action 1 removes the photo and appends
 * an empty item, so the list keeps its length.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch

import sg.dalvadex.live.personal.second.profileedit.component.AbsProfileEditComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import unnamed.RxErrorLogger

class ProfileAlbumItemListener2(
    private val component: ProfileAlbumComponent,
    private val position: Int
) : MenuItemActionListener {
    override fun onAction(action: Int, itemInfo: TextFlag) {
        val index = position
        val editComponent: AbsProfileEditComponent = component

        // Action values other than 0 and 1 do nothing.
        when (action) {
            0 -> {
                val model = editComponent.editViewModel
                val item = model.albumPhotos[index]
                val editor = model.albumEditor

                // A null slot is only logged. A slot that exists but did not fail to upload is
                // left alone.
                if (item == null) {
                    RxErrorLogger.logWithPrefix("handleReUpload null ", index, "ProfileAlbumModel")
                } else if (item.isUploadFailed) {
                    LogHelper3.log("handleReUpload isUploadFailed ", index, "ProfileAlbumModel")
                    // Uploads the slot's local file again.
                    val result = model.getScope().launch { editor.uploadPhoto(item, index, item.path) }
                    editor.uploadJob = result
                }
            }
            1 -> {
                // An index outside the list makes the delete do nothing.
                if (index >= 0 && index < editComponent.editViewModel.albumPhotos.size) {
                    editComponent.editViewModel.albumPhotos.removeAt(index)
                    val emptyItem = AlbumItem()
                    editComponent.editViewModel.albumPhotos.add(emptyItem)
                    val albumView = component.binding.rlAlbum
                    // The size is unchanged, so a full reload is posted.
                    albumView.post { albumView.reloadItems() }
                }
            }
        }
    }
}
