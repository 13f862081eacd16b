/*
 * Handles two callbacks, and what they do depends on how the two untyped constructor values are
 * cast. accept() treats them as the album component and its host. After a successful edit, it
 * picks the album slot, marks it filled with the edited file, queues a copy on the IO executor and
 * shows that slot's upload spinner. Result code 69 shows an error toast instead. onDismiss() casts
 * the same values to a panel dialog and an activity.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.widget.Toast
import java.io.File
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.exports.albumtools.extra.AlbumResultExtra
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.room.entries.activities.ActPanelDialog
import sg.dalvadex.live.web.CommonWebDialog

/**
 * Both fields are untyped, and each method casts them. A caller must pass values that match the
 * method that will run, or the cast throws ClassCastException.
 */
class AlbumDialogCallback(val `object`: @JvmSuppressWildcards Any, val arrayList: @JvmSuppressWildcards Any) :
    ResultCallback5<AlbumResultExtra>, CommonWebDialog.DismissListener {

    override fun accept(extra: AlbumResultExtra?) {
        val albumModel = `object` as ProfileAlbumComponent
        val albumHost = arrayList as AlbumHost
        // A null extra, or any result code other than RESULT_OK and 69, does nothing.
        if (extra != null) {
            if (extra.resultCode == Activity.RESULT_OK) { //照片编辑成功,需要做上传图片
                //不管三七二十一, 需要把上传的是哪一个坑位先确定出来
                // an empty slot before the clicked one sends the photo to the first empty slot
                val clickedPosition = albumModel.clickedPosition
                // slot stays -1 unless an empty slot is found. For example, with slots [filled,
                // empty, filled, empty] and clickedPosition 3, index 1 is empty, the inner scan
                // from 0 also stops at 1, and the photo goes to slot 1.
                var slot = -1
                var index = 0
                while (index < clickedPosition) {
                    val albumItem12 =
                        albumModel.editViewModel.albumPhotos.get(index)
                    if (albumItem12 != null && albumItem12.isEmpty) {
                        val size = albumModel.editViewModel.albumPhotos.size
                        var position = 0
                        while (position < size) {
                            val item =
                                albumModel.editViewModel.albumPhotos.get(position)
                            if (item != null && item.isEmpty) {
                                slot = position
                                break
                            }
                            position++
                        }
                        break
                    }
                    index++
                }
                // With no empty slot before the click (always the case for clickedPosition 0), the
                // photo goes to the clicked slot itself.
                if (slot == -1) {
                    slot = albumModel.clickedPosition
                }
                val editViewModel = albumModel.editViewModel
                val newAlbumPhoto = File(extra.outputFilePath)
                val destDir: File = albumModel.activity.filesDir
                val photo = editViewModel.albumPhotos.get(slot)
                if (photo != null) {
                    photo.url = "file://" + newAlbumPhoto.absolutePath
                    photo.isEmpty = false
                }
                val photoCopier = editViewModel.photoCopier
                val absolutePath = newAlbumPhoto.absolutePath
                val absolutePath1 = destDir.absolutePath
                AppLog.info(
                    "ProfileAlbumModel",
                    "copyPhotoToTemFile addToPosition $slot source $absolutePath dstFileDir $absolutePath1"
                )
                AppExecutors.get().execute(
                    TaskType.IO,
                    CopyPhotoTask(destDir, photoCopier, newAlbumPhoto, photo, slot)
                )
                val view = albumHost.albumView
                // view.slots is indexed with the same slot as albumPhotos, so both lists must line
                // up or the wrong spinner shows or the index is out of range.
                val albumSlot = view.slots[slot]
                val progress = albumSlot.view.findViewById<View>(R.id.album_uploading_progress)
                progress.visibility = View.VISIBLE
            } else if (extra.resultCode == 69) {
                var errStr: String
                // Any exception from NewResourceUtils falls back to ResourceUtils for the same
                // resource id.
                try {
                    errStr = NewResourceUtils.getString(R.string.he)
                } catch (e: Exception) {
                    errStr = ResourceUtils.getString(R.string.he)
                }
                ToastUtils.showToast(Toast.LENGTH_SHORT, errStr)
            }
        }
    }

    override fun onDismiss() {
        ActPanelDialog.showInActivity(`object` as ActPanelDialog?, arrayList as androidx.fragment.app.FragmentActivity?)
    }
}
