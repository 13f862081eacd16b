/*
 * Receives the CameraX save result for the fragment. Errors are only logged, while a saved image
 * with a non-empty URI path is stored in the capture view model and moves the fragment into its
 * confirm state.
 */
package sg.cymeza.voicechat

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

/**
 * 拍摄照片的回调
 *
 */
class PhotoCaptureCallback(private val fragment: EyeMatchCaptureFragment) :
    ImageCapture.OnImageSavedCallback {
    override fun onError(exc: ImageCaptureException) {
        LogFacade.warn(fragment.logTag, "takePhoto failed: " + exc.message, exc)
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // savedUri can be null, which leaves path null and skips the update.
        val path = output.savedUri?.path
        LogFacade.info(fragment.logTag, "Photo capture succeeded: $path")
        if (isNotEmptyString(path)) {
            fragment.captureViewModel.uploadedPath = requireNotNull(path)
            // onImageSaved may run off the main thread, so showing the photo for confirmation is posted there.
            MainThreads.runOnMainThread { fragment.updateConfirmState(true) }
        }
    }
}
