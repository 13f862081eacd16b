package sg.cymeza.voicechat

import androidx.camera.core.ImageCaptureException
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

class PhotoCaptureCallback2(val fragment: CameraCaptureFragment) : CameraImageCapture.SavedCallback {
    /**
     * Errors are only logged; no state is emitted.
     */
    override fun onCaptureError(exception: ImageCaptureException) {
        LogFacade.warn(fragment.logTag, "takePhoto failed: ${exception.message}", exception)
    }

    /**
     * Only whether a non-empty path came back is emitted, never the path itself.
     */
    override fun onImageSaved(outputFileResults: CameraImageCapture.SaveResult) {
        val savedUri = outputFileResults.savedUri
        val capturedPath = savedUri?.path
        LogFacade.info(fragment.logTag, "Photo capture succeeded: $capturedPath")
        val viewModel = fragment.viewModel.value
        val hasPath = isNotEmptyString(capturedPath)
        emitLater(hasPath, viewModel.stateLiveData)
    }
}
