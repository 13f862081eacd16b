/*
 * Implements ImageCropHelper on top of this package. Temp photo files go to external storage when
 * it is mounted and to internal storage otherwise. The helper builds intents for the capture and
 * album screens with the crop extra under one key, copies crop results through ImageCopier, and
 * turns a builder into a one-off AlbumFileChooser run.
 */
package sg.dalvadex.live.albumutils

import android.content.Context
import android.content.Intent
import android.os.Environment
import java.io.File
import sg.cymeza.voicechat.ImageCropHelper
import sg.cymeza.voicechat.ImagePickerBuilder
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.albumutils.camera.CameraCaptureActivity
import sg.dalvadex.live.albumutils.tab.AlbumTabActivity
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class AlbumLauncherImpl : ImageCropHelper {
    override fun getTempFile(context: Context?): File {
        val file = if (Environment.getExternalStorageState() == "mounted") {
            NewResourceUtils.externalFile("temp_photo")
        } else {
            NewResourceUtils.internalFile("temp_photo")
        }
        // The !! throws if the resource helper returns no file.
        return file!!
    }

    /**
     * The postfix is appended directly, e.g. "_2" gives temp_photo_2.
     */
    override fun getTempFileNamed(context: Context?, postfix: String): File {
        val file = if (Environment.getExternalStorageState() == "mounted") {
            NewResourceUtils.externalFile("temp_photo$postfix")
        } else {
            NewResourceUtils.internalFile("temp_photo$postfix")
        }
        return file!!
    }

    override fun handleCropResult(context: Context?, result: Intent?, output: File?): Boolean {
        return AlbumFileChooser.ImageCopier.copyImageFromIntent(context, result, output)
    }

    override fun createCropIntent(context: Context, extra: AlbumCropExtra?): Intent {
        return Intent(context, CameraCaptureActivity::class.java).apply {
            // Both intents use key_start_album_extra, so the receiving screens read the extra
            // under the same key.
            putExtra("key_start_album_extra", extra)
        }
    }

    override fun setCropListener(builder: ImagePickerBuilder) {
        // The chooser isn't stored; after this call it stays reachable only through lambdas that
        // its permission requests and launches capture.
        AlbumFileChooser(
            builder,
            AlbumCropExtra(
                builder.outputFile?.absolutePath,
                null,
                0,
                builder.compressEnabled,
                builder.cropEnabled,
                builder.multiSelect,
                builder.maxCount,
                builder.selectLimit,
                builder.showCamera
            )
        ).dispatchAction()
    }

    override fun createAlbumIntent(context: Context, extra: AlbumCropExtra?): Intent {
        return Intent(context, AlbumTabActivity::class.java).apply {
            putExtra("key_start_album_extra", extra)
        }
    }

}
