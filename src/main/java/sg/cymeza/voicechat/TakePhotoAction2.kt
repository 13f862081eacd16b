/*
 * Starts photo capture for an AlbumFileChooser when invoked with an activity. It increments the
 * chooser's photo counter and builds a target Uri from outputFile. It then launches capture
 * through the attached fragment's launcher when the builder has a callback, or through the
 * builder's uriCallback otherwise. Any exception along the way shows the a6b toast instead of
 * propagating.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import java.io.File
import sg.dalvadex.live.albumutils.AlbumFileChooser

class TakePhotoAction2(
    val albumState: AlbumFileChooser,
    val outputFile: File?
) : (Activity) -> Unit
 {
    override fun  invoke(activity: Activity) {
        val albumState = this.albumState
        // If the counter update throws, the toast shows and nothing is launched.
        try {
            albumState.photoCounter++
        } catch (e: Exception) {
            ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
            return
        }
        val outputFile = this.outputFile
        val info = albumState.builder
        try {
            // A null outputFile passes a null Uri to the launcher. When external storage is not
            // mounted, the fixed CropImageUris.CROP_IMAGE_URI replaces the file Uri.
            val uri: Uri? = if (outputFile != null) {
                val ctx = info.context ?: AppContext2.get()
                val takePhotoUri: Uri = if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    FileUris.toUri(ctx, outputFile)
                } else {
                    CropImageUris.CROP_IMAGE_URI
                }
                checkNotNull<Uri>(takePhotoUri)
                takePhotoUri
            } else null

            val callback = info.callback
            if (callback != null) {
                // The fragment is attached before albumState.fragment is read. If the fragment is
                // still null, nothing launches and no toast shows.
                albumState.attachFragment()
                val callback2 = albumState.fragment
                if (callback2 != null) {
                    try {
                        callback2.takePhotoLauncher?.launch(uri)
                    } catch (e: Exception) {
                        ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
                    }
                }
            } else {
                val uriCallback = info.uriCallback
                if (uriCallback != null) {
                    uriCallback.launch(uri)
                }
            }
        } catch (e: Exception) {
            ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
        }
    }
}
