/*
 * One class serves two unrelated callers, and each method casts target to its own owner type.
 * After a successful camera capture it launches a crop of the temporary cover into a new cache
 * file. On a confirmed discard it restores album slots from the originals, then lets the view
 * model handle back navigation.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import android.widget.Toast

/**
 * The cover camera result of LiveVideoPrepareFragment (param 6, onCameraResult) and the album
 * discard dialog of ProfileAlbumComponent (param 4, onAction). Branches that were copies of
 * androidx camera / future-adapter internals (attachCompleter, the cursor grouping) are not kept.
 */
internal class LiveVideoPrepareCallback(
  private val target: Any, private val param: Int) : IBaseDialog.ActionListener, Marker {
  fun onCameraResult(success: Any?) {
    val preparedFragment = target as LiveVideoPrepareFragment
    success as Boolean
    if (success) {
      try {
        // The cache file is named by the current millisecond count; if no file comes back, null
        // goes in as the crop output path.
        val file = CacheFileLocator.getCacheFile(preparedFragment.getActivity(), System.currentTimeMillis().toString())
        preparedFragment.cropExtra.launch(AlbumCropExtra(preparedFragment.tempCoverFile.absolutePath, file?.absolutePath))
      } catch (e: Exception) {
        ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
      }
    }
  }

  override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
    val component = target as ProfileAlbumComponent
    if (which == IBaseDialog.DialogAction.POSITIVE) {
      val albumEditViewModel = component.editViewModel
      // Any upload still running is cancelled before the photos are reverted.
      albumEditViewModel.albumEditor.uploadJob?.cancel(null)
      val albumPhotos = albumEditViewModel.albumPhotos
      val size = albumPhotos.size
      var modified = false
      val originalPhotos = albumEditViewModel.originalPhotos
      // Slot i is restored from originalPhotos at the same index, so originalPhotos must have at
      // least as many entries as albumPhotos; e.g. a modified slot 2 gets originalPhotos[2].
      for (index in 0..<size) {
        val omPhoto = albumPhotos[index]
        if (omPhoto != null && omPhoto.isModified) {
          albumPhotos[index] = originalPhotos[index]
          modified = true
        } else {
          val photo = albumPhotos[index]
          // A placeholder slot that isn't marked modified is restored too.
          if (photo != null && photo.isPlaceholder) {
            albumPhotos[index] = originalPhotos[index]
            modified = true
          }
        }
      }

      // Only when the setting is on and no slot was restored is an empty first slot reset to the
      // original first photo.
      if (RotyLiveSettings.enableFirstAlbumEmptySubmit() && !modified) {
        val firstPhoto = albumPhotos.firstOrNull()
        if (firstPhoto != null && firstPhoto.isEmptySlot) {
          albumPhotos[0] = originalPhotos[0]
        }
      }

      component.editViewModel.handleBackPress()
    }

    // Runs for every action, positive or not.
    dialog.dismiss()
  }
}
