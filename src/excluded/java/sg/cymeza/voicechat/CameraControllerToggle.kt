package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

class CameraControllerToggle(
    private val fragment: CameraCaptureFragment
) : () -> Unit {
    override fun invoke() {
        // Does nothing until the camera is initialized.
        if (fragment.cameraInitialized) {
            val controller = fragment.controller
            TraceLog.trace()
            // Any state other than OFF is switched to OFF, so only OFF goes to ON.
            if (controller.state == CameraMode.OFF) {
                controller.setMode(CameraMode.ON)
            } else {
                controller.setMode(CameraMode.OFF)
            }
        }
    }
}
