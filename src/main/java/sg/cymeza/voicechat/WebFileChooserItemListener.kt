package sg.cymeza.voicechat

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import sg.cymeza.voicechat.common.FileUtils
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import java.io.File

/**
 * The web file chooser's choice: row 0 takes a photo with the camera into [cameraFile], any other
 * row picks an image from the gallery (copied to an app file). The picked file goes to [callback];
 * a cancelled or failed pick reports onError.
 */
class WebFileChooserItemListener(
    private val activity: BaseActivity,
    private val cameraFile: File,
    private val callback: ImagePickerProxy.Callback<Any?>,
) : IBaseDialog.SingleChoiceCallback {

    override fun onSingleChoice(dialog: CommonDialog, which: Int) {
        if (which == 0) takePhoto() else pickFromGallery()
    }

    private fun takePhoto() {
        val uri = FileUris.of(activity, cameraFile)
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Uri>? = null
        launcher = registry.register("web_file_camera_${System.nanoTime()}", ImageCaptureContract()) { saved ->
            launcher?.unregister()
            if (saved == true && cameraFile.exists()) callback.onSuccess(cameraFile) else callback.onError(0)
        }
        launcher.launch(uri)
    }

    private fun pickFromGallery() {
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = registry.register("web_file_gallery_${System.nanoTime()}", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            val file = uri?.let { copyToAppFile(it) }
            if (file != null) callback.onSuccess(file) else callback.onError(0)
        }
        launcher.launch("image/*")
    }

    private fun copyToAppFile(uri: Uri): File? = try {
        val target = FileUtils.getAppFile("web_pick_${System.currentTimeMillis()}.jpg")
        activity.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        target.takeIf { it.exists() && it.length() > 0 }
    } catch (e: Exception) {
        LogFacade.warn("WebFileChooser", "copy picked image failed: ${e.message}")
        null
    }
}
