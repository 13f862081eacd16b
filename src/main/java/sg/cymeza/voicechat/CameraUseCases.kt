package sg.cymeza.voicechat

import androidx.camera.view.LifecycleCameraController

/** The capture screens' camera controller: CameraX's lifecycle-bound controller. */
typealias CameraUseCases = LifecycleCameraController
