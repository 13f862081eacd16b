package sg.cymeza.voicechat

import android.Manifest
import android.view.View

/** The "get permission" button of the camera step: asks for the camera permission again, or opens app settings once it was denied for good. */
class SetupClickListener(private val step: CameraPermissionStep) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (step.cameraGranted) {
            PermissionUtils.openAppSettings(step.host)
        } else {
            RxPermissionsRequester(step.host)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(PermissionRequestCallback(step)::invoke)
        }
    }
}
