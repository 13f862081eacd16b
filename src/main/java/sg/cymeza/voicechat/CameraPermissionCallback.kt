/*
 * Handles the camera permission result. When permission is granted it starts the camera. Otherwise
 * it shows a dialog built from string resources, with the positive button wired to
 * CameraDismissListener for this fragment.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

class CameraPermissionCallback(@JvmField val fragment: CameraCaptureFragment) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.startCamera()
        } else {
            // requireContext throws if the fragment is detached, so this branch relies on the
            // fragment still being attached.
            val ctx = fragment.requireContext()
            val builder = DialogBuilder(ctx, fragment.logTag)
            builder.alertBuilder.setTitle(R.string.e1)
            builder.message(R.string.e0)
            builder.positiveText(R.string.dw)
            builder.negativeText(R.string.cr)
            builder.onPositiveClick = CameraDismissListener(ctx, fragment)
            builder.build().show(fragment.childFragmentManager)
        }
    }
}
