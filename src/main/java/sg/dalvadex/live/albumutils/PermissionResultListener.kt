/*
 * Callback for the album permission dialog: confirming records the album permission on the
 * chooser, resumes dispatchAction and reports a grant; cancelling reshows the album permission
 * dialog only when the builder asks for the front camera, then reports a denial.
 */
package sg.dalvadex.live.albumutils

import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ExposureReporter
import sg.cymeza.voicechat.PermissionHelper3

class PermissionResultListener(
    private val chooser: AlbumFileChooser,
    private val reporter: ExposureReporter
) : PermissionHelper3.PermissionCallback {
    override fun onConfirm() {
        chooser.albumPermissionGranted = true
        chooser.dispatchAction()
        reporter.reportExposure(true)
    }

    override fun onCancel() {
        if (chooser.builder.useFrontCamera) {
            val act = AppContext2.getCurrentActivity()
            if (act != null) {
                PermissionHelper3.showAlbumPermissionDialog(act)
            }
        }
        reporter.reportExposure(false)
    }
}
