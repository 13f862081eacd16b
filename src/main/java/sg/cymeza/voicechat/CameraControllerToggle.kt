package sg.cymeza.voicechat

import androidx.camera.core.ImageCapture
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

class CameraControllerToggle(
    private val fragment: CameraCaptureFragment
) : () -> Unit {
    override fun invoke() {
        // Does nothing until the camera is initialized.
        if (fragment.cameraInitialized) {
            val controller = fragment.controller
            TraceLog.trace()
            // Any flash mode other than OFF is switched to OFF, so only OFF goes to ON.
            if (controller.imageCaptureFlashMode == ImageCapture.FLASH_MODE_OFF) {
                controller.imageCaptureFlashMode = ImageCapture.FLASH_MODE_ON
            } else {
                controller.imageCaptureFlashMode = ImageCapture.FLASH_MODE_OFF
            }
        }
    }
}
