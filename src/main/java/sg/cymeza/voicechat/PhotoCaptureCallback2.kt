/*
 * Handles the result of a CameraX photo save for CameraCaptureFragment. A failure is only logged
 * as a warning. Success logs the saved Uri's path and passes whether that path is a non-empty
 * string to the view model's stateLiveData through emitLater.
 */
package sg.cymeza.voicechat

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

class PhotoCaptureCallback2(val fragment: CameraCaptureFragment) : ImageCapture.OnImageSavedCallback {
    override fun onError(exception: ImageCaptureException) {
        LogFacade.warn(fragment.logTag, "takePhoto failed: ${exception.message}", exception)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val savedUri = outputFileResults.savedUri
        val capturedPath = savedUri?.path
        LogFacade.info(fragment.logTag, "Photo capture succeeded: $capturedPath")
        val viewModel = fragment.viewModel
        val hasPath = isNotEmptyString(capturedPath)
        emitLater(hasPath, viewModel.stateLiveData)
    }
}
