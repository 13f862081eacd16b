package sg.cymeza.voicechat

import androidx.camera.core.CameraSelector

/** Camera selectors for the front and back lens. */
object CameraFacing {
    @JvmField
    val FRONT: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    @JvmField
    val BACK: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
}
